/*
 * Checks the behaviour call an article view sends. The first test stores a user id, opens the
 * first feed row's article through ArticlePages, and compares the server's last recorded call with
 * the user, the app and the tapped asset. The second test calls ArticlePresenterImpl directly with
 * empty user and app ids and checks that the error reaches onFailureOnDMP. Results are awaited
 * with MainLooperWait.
 */
package com.zallerio.basecode.view.activities;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.zallerio.basecode.ArticlePages;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.playerPresenter.PlayerActivityContract;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlePresenterImplTest extends WithNewsServer {
    @Test
    public void articleShownToASignedInUserIsSentAsBehaviour() throws Exception {
        // commit stores the user id before the app is launched, so the article page sends the call
        // as that signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_data", Context.MODE_PRIVATE)
                .edit().putString("signup_id", "1001").commit();
        // The returned intent is used twice: to open the page and to find the asset the tap chose.
        Intent intent = ArticlePages.tapFirstFeedRow(LaunchToHome.start()).intent;
        ArticlePages.open(intent);
        waitFor(() -> server.getLastDmpCall() != null);

        Map<String, String> call = server.getLastDmpCall();
        assertEquals("1001", call.get("user_id"));
        assertEquals("zallerio", call.get("app_id"));
        // The asset id is compared with the uuid of the tapped asset, not a fixed value, so the
        // test follows whatever the first feed row holds.
        assertEquals(ArticlePages.tappedAsset(intent).getUuid(), call.get("asset_id"));
    }

    /** A view that records what the behaviour call answered; the app shows nothing for a failure. */
    static class ArticleView implements PlayerActivityContract.PlayerActivityView, PlayerActivityContract.PlayerSetDMP {
        /**
         * Both fields stay null until their callback runs.
         */
        String response, failure;

        @Override public void onResponOnDMP(String response) { this.response = response; }
        @Override public void onFailureOnDMP(String message) { failure = message; }
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() throws Exception {
        // The first and third arguments are empty, so the server refuses the call.
        ArticleView view = new ArticleView();
        // no user and no app: the server refuses the call
        new ArticlePresenterImpl(view).setBehavioural("", "event=article_view", "", "unused");
        // Waiting for either field stops at the first answer.
        waitFor(() -> view.response != null || view.failure != null);

        assertNull(view.response);
        // The message is the standard reason phrase of an HTTP 400 answer.
        assertEquals("Bad Request", view.failure);
    }
}
