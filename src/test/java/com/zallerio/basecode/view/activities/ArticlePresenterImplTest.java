package com.zallerio.basecode.view.activities;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.playerPresenter.PlayerActivityContract;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlePresenterImplTest extends WithNewsServer {
    /** An article screen: the view and the behaviour callbacks. */
    static class ArticleView implements PlayerActivityContract.PlayerActivityView, PlayerActivityContract.PlayerSetDMP {
        String response, failure;

        @Override public void onResponOnDMP(String response) { this.response = response; }
        @Override public void onFailureOnDMP(String message) { failure = message; }
    }

    @Test
    public void behaviourReachesTheServer() throws Exception {
        ArticleView view = new ArticleView();
        new ArticlePresenterImpl(view).setBehavioural("app-3", "event=article_view&asset=story-12", "ga-user-4", "unused");
        waitFor(() -> view.response != null || view.failure != null);

        assertNull(view.failure);
        Map<String, String> call = server.getLastDmpCall();
        assertEquals("ga-user-4", call.get("user_id"));
        assertEquals("app-3", call.get("app_id"));
        assertEquals("article_view", call.get("event"));
        assertEquals("story-12", call.get("asset"));
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() throws Exception {
        ArticleView view = new ArticleView();
        // no user and no app: the server refuses the call
        new ArticlePresenterImpl(view).setBehavioural("", "event=article_view", "", "unused");
        waitFor(() -> view.response != null || view.failure != null);

        assertNull(view.response);
        assertEquals("Bad Request", view.failure);
    }
}
