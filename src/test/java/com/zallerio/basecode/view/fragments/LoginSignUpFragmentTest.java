/*
 * Drives the promo screen's login flow under Robolectric. Each test builds PromoLoginActivity,
 * clicks Login through openLogin, and then hands redirect URLs straight to the WebView's client,
 * as the sign-in site would. The first test checks the exact federated login URL the page loads.
 * It then checks that a redirect to the app's return address with a code closes the screen with
 * RESULT_OK and stores the user in the "signup_data" preferences. The second test shows that a
 * code on another host is ignored, and that an unknown code still closes the page but stores no
 * user. The third recreates the activity and expects the login URL to load again.
 */
package com.zallerio.basecode.view.fragments;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.view.activities.PromoLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpFragmentTest extends WithNewsServer {
    /** The promo page's Login button opens the login page; its WebView. */
    private static WebView openLogin(PromoLoginActivity activity) {
        // The click opens the login page, and some of that work is queued on the main looper
        // rather than done inside the click.
        activity.findViewById(R.id.btnPromoLogin).performClick();
        // Idling runs the queued work, so the login page's WebView is in the view tree before
        // findViewById looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void loginRedirectStoresTheUserAndFinishesOk() throws Exception {
        PromoLoginActivity activity = Robolectric.buildActivity(PromoLoginActivity.class).setup().get();
        WebView webView = openLogin(activity);
        // The whole URL is compared, so both the source parameter and the return address are
        // pinned; the redirect below must use that same return address to count as a login.
        assertEquals("https://www.news-site.example/tncms/auth/federated/?source=zallerio&return=com.zallerio.basecode://login",
                shadowOf(webView).getLastLoadedUrl());

        // the sign-in site sends the browser back to the app's return address with the login code
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "com.zallerio.basecode://login?code=c0de-ann&source=login");
        // The result of the redirect does not arrive within the call, so the test waits for the
        // activity to finish before it reads the result code and preferences.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The user is read back from the private preferences file the app writes; 1001, ann_reader
        // and the mail address are the server's user for code c0de-ann.
        SharedPreferences user = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
        assertEquals("1001", user.getString("signup_id", null));
        assertEquals("ann_reader", user.getString("screen_name", null));
        assertEquals("ann@mail.example", user.getString("emai_id", null));
    }

    @Test
    public void foreignCodeIsIgnoredAndUnknownCodeFinishesWithoutUser() throws Exception {
        PromoLoginActivity activity = Robolectric.buildActivity(PromoLoginActivity.class).setup().get();
        WebView webView = openLogin(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // a code on another host is no login
        client.shouldOverrideUrlLoading(webView, "https://www.elsewhere.example/callback?code=c0de-ann");
        // Nothing signals that a foreign URL was ignored, so the test sleeps and idles the looper
        // to give any wrongly started login time to finish the activity before asserting that it
        // did not.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // a code the server does not know: the page still closes with RESULT_OK, and nobody is signed in
        client.shouldOverrideUrlLoading(webView, "com.zallerio.basecode://login?code=no-such-code&source=login");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // contains() rather than a value check: after an unknown code, no signup_id key may exist
        // at all.
        assertFalse(activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE).contains("signup_id"));
    }

    @Test
    public void loginPageRecreatedAsOnRotationLoadsTheLoginAgain() throws Exception {
        ActivityController<PromoLoginActivity> controller = Robolectric.buildActivity(PromoLoginActivity.class).setup();
        openLogin(controller.get());
        // recreate() destroys and rebuilds the activity as a configuration change does, and
        // findViewById below runs against the new instance.
        controller.recreate();
        // The idle lets the restored page run its queued work before the new WebView's last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.news-site.example/tncms/auth/federated/?source=zallerio&return=com.zallerio.basecode://login",
                shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
