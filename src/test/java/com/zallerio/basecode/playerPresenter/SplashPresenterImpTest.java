/*
 * Calls SplashPresenterImp.getProfileData against a local NewsServer and checks which of the
 * view's two callbacks gets the result. A known profile id yields a parsed AppProfile, and an
 * unknown id yields a failure message. SplashView stores each result in a field, and
 * MainLooperWait polls those fields while idling the main looper, where the answer is delivered.
 */
package com.zallerio.basecode.playerPresenter;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.AppProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterImpTest extends WithNewsServer {
    static class SplashView implements SplashContract.View {
        /**
         * Both fields stay null until their callback runs, so either one being set ends the wait.
         */
        AppProfile profile;
        String failure;

        @Override public void onSuccess(AppProfile appProfile) { profile = appProfile; }
        @Override public void onFailure(String message) { failure = message; }
    }

    @Test
    public void profileOfTheFeedReachesTheView() throws Exception {
        SplashView view = new SplashView();
        new SplashPresenterImp(view).getProfileData("zallerio", "", "android");
        // Waiting for either outcome stops at the first answer; if neither arrives, the asserts
        // below fail after the 15 s deadline.
        waitFor(() -> view.profile != null || view.failure != null);

        assertNull(view.failure);
        assertEquals("com.zallerio.basecode", view.profile.getPlatforms().getAndroidModal().getPackageName());
        // The version is only checked to be non-empty, so the test does not depend on the value
        // the server serves.
        assertFalse(view.profile.getPackage().getVersion().isEmpty());
        assertTrue(view.profile.getSiteExperiments().getAppmanNotifications());
        assertFalse(view.profile.getSiteExperiments().getZallerioForceUpdate());
    }

    @Test
    public void unknownProfileReachesOnFailure() throws Exception {
        SplashView view = new SplashView();
        new SplashPresenterImp(view).getProfileData("no-such-profile", "", "android");
        waitFor(() -> view.profile != null || view.failure != null);

        assertNull(view.profile);
        // The message is the standard reason phrase of an HTTP 404 answer.
        assertEquals("Not Found", view.failure);
    }
}
