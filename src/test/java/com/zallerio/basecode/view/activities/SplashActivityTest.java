/*
 * Covers SplashActivity's launch paths against a local NewsServer. These are: reaching the phone
 * or tablet home with the feed, the offline dialog with retry and exit, back during the delay, a
 * failed profile request, a forced update, and push-token registration. Server-side changes go
 * through restartWithChangedFile, offline is simulated by clearing the shadow
 * ConnectivityManager's active network, and dialogs are found through ShadowDialog. Waits idle the
 * paused main looper, either through MainLooperWait or by moving its clock with idleFor.
 */
package com.zallerio.basecode.view.activities;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.StartApp;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.utility.AppController;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithNewsServer {
    /**
     * The path is given as host plus path, relative to the server data, which is the form
     * restartWithChangedFile expects.
     */
    private static final String PROFILE = "www.news-portal.example/tncms/webservice/v1/app/profile/zallerio.json";

    @Test
    public void launchReachesThePhoneHomeWithTheFeedBlocks() throws Exception {
        Activity home = LaunchToHome.start();

        assertEquals(HomeActivity.class, home.getClass());
        // The phone list adds no row of its own beyond the feed, so pinnedRows is 0.
        assertFeedShown(home, 0);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void launchOnATabletReachesTheTabletHome() throws Exception {
        Activity home = LaunchToHome.start();

        // The tablet home is a different class from the phone HomeActivity.
        assertEquals(com.zallerio.basecode.view.tabactivity.HomeActivity.class, home.getClass());
        assertFeedShown(home, 1);
    }

    @Test
    public void offlineTheSplashOffersRetryOrExit() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored before retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = LaunchToHome.launchSplash();
        Dialog dialog = waitForDialog(splash);

        assertEquals(splash.getString(R.string.errorInternetMessage), text(dialog, R.id.text_message));
        assertEquals(splash.getString(R.string.retry), text(dialog, R.id.btn_left));
        assertEquals(splash.getString(R.string.exit), text(dialog, R.id.btn_right));
        // Nothing is started while the dialog shows.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // back online, retry fetches the feed and goes on to the home screen
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The left button is retry; it runs with the network back in place.
        dialog.findViewById(R.id.btn_left).performClick();
        assertEquals(HomeActivity.class.getName(), LaunchToHome.nextIntent(splash).getComponent().getClassName());
    }

    @Test
    public void offlineExitClosesTheSplash() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = LaunchToHome.launchSplash();

        waitForDialog(splash).findViewById(R.id.btn_right).performClick();
        // Exit finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashDelayShowsNothingLater() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The activity is built directly, without waiting, so back can be pressed during the
        // delay; it uses the same launcher intent as a real start.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment
                .getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Moves the looper 3 s, past the splash's delay of one or two seconds, so any late dialog
        // would have been shown by now.
        idleFor(3000);

        // No dialog was shown at any point after back.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aFailedProfileRequestStillOpensHome() throws Exception {
        // profile_id is changed to an id the server does not serve, so the profile request fails.
        restartWithChangedFile("news.example/zallerio/index.json", json -> json.getAsJsonObject("set_up").addProperty("profile_id", "no-such-profile"));

        assertEquals(HomeActivity.class.getName(), LaunchToHome.splashNextIntent().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateProfileShowsTheUpdateDialogAndGoesNoFurther() throws Exception {
        withExperiment("zallerio_force_update", true);
        Activity splash = LaunchToHome.launchSplash();
        Dialog dialog = waitForDialog(splash);

        assertEquals(splash.getString(R.string.force_update_title), text(dialog, R.id.text_title));
        assertEquals(splash.getString(R.string.force_update_message), text(dialog, R.id.text_message));
        // Three more seconds of looper time pass, and the splash still has not moved on.
        idleFor(3000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // No token is saved, so a forced update stops before push registration.
        assertTrue(prefs("token_data").getString("fcm_token", "").isEmpty());

        // OK opens the store page of the profile's package
        dialog.findViewById(R.id.btnOK).performClick();
        // OK starts a VIEW intent for the store page; its id parameter is the package name that
        // the profile names.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zallerio.basecode", store.getDataString());
    }

    @Test
    public void aPushProfileRegistersTheDeviceToken() throws Exception {
        // The token is fetched first so it can be compared with what the splash saves.
        String token = deviceToken();
        assertNotNull(LaunchToHome.splashNextIntent());
        // The saved token changes only after registration, so this wait ends once the app has
        // registered.
        waitFor(() -> token.equals(prefs("token_data").getString("fcm_token", "")));

        assertEquals(token, prefs("token_data").getString("fcm_token", ""));
        // A non-null subscription set shows that the server knows the token.
        assertNotNull(server.getSubscriptions(token));
        assertTrue(AppController.getInstance().isAppManNotifications());
    }

    @Test
    public void aChangedTokenIsRefreshedOnTheServer() throws Exception {
        String token = deviceToken();
        // registered earlier under an old token, with a topic
        String notification = "https://news.example/tncms/webservice/v1/app/notification?token=old-token&action=";
        new URL(notification + "register").openStream().close();
        new URL(notification + "subscribe&topic[]=weather").openStream().close();
        // Saving the old token makes the app see a changed token at launch.
        prefs("token_data").edit().putString("fcm_token", "old-token").commit();
        assertNotNull(LaunchToHome.splashNextIntent());
        waitFor(() -> token.equals(prefs("token_data").getString("fcm_token", "")));

        assertEquals(token, prefs("token_data").getString("fcm_token", ""));
        // The old token's record is gone, and its weather topic has moved to the new token.
        assertNull(server.getSubscriptions("old-token"));
        assertEquals(Collections.singleton("weather"), server.getSubscriptions(token));
    }

    @Test
    public void aProfileWithoutPushRegistersNothingAndGoesOn() throws Exception {
        // appman_notifications is set to false in the served profile.
        withExperiment("appman_notifications", false);
        String token = deviceToken();

        assertEquals(HomeActivity.class.getName(), LaunchToHome.splashNextIntent().getComponent().getClassName());
        assertNull(server.getSubscriptions(token));
        // Nothing is saved, so the app did not register.
        assertTrue(prefs("token_data").getString("fcm_token", "").isEmpty());
    }

    /**
     * The home screen's feed lists the blocks SplashActivity kept in AppController, and its rows
     * show them: the first feature block's first title. The phone adapter puts the pinned block on
     * top of that list itself; the tablet fragment loads its own copy and adds pinnedRows there.
     */
    private static void assertFeedShown(Activity home, int pinnedRows) throws InterruptedException {
        ArrayList<BlocksModel> feed = AppController.getInstance().getFeed();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // More than ten blocks shows the served feed was loaded.
        assertTrue(feed.size() > 10);
        waitFor(() -> list.getAdapter() != null);
        // The row count is the feed size plus the rows the screen adds: 0 on a phone, 1 on a
        // tablet.
        assertEquals(feed.size() + pinnedRows, list.getAdapter().getItemCount());
        // findFirst().get() throws if the feed has no feature block.
        BlocksModel feature = feed.stream().filter(block -> "feature".equals(block.getStyle())).findFirst().get();
        // For example, a feature at feed index 4 sits at adapter position 5 on a tablet.
        int position = feed.indexOf(feature) + pinnedRows;
        list.scrollToPosition(position);
        // Measuring and laying out the list at its current size binds the row scrolled to, so its
        // holder can be found without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> texts = new ArrayList<>();
        // The holder is null if the row was not laid out, which makes this line throw.
        StartApp.collectTexts(list.findViewHolderForAdapterPosition(position).itemView, texts);
        // The row's visible texts must include the title of the feature block's first asset.
        assertTrue(texts.toString(), texts.contains(feature.getNewAssetList().get(0).getTitle()));
    }

    /** The stand-in server, its app profile with one site experiment set to value. */
    private void withExperiment(String experiment, boolean value) throws Exception {
        // Only the named key inside site_experiments changes; the rest of the profile is served as
        // before.
        restartWithChangedFile(PROFILE, profile -> profile.getAsJsonObject("site_experiments").addProperty(experiment, value));
    }

    /** The token the messaging stand-in hands this install (the app asks for it the same way). */
    private static String deviceToken() {
        // The default FirebaseApp must exist before FirebaseMessaging.getInstance can return.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // getResult does not wait; it throws if the token task has not already completed.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Dialog waitForDialog(Activity splash) throws InterruptedException {
        // 15 s of wall time. Each round moves the looper 50 ms and sleeps 10 ms of real time so
        // that background answers can arrive.
        long deadline = System.currentTimeMillis() + 15_000;
        // The latest dialog must also be showing, since an earlier dialog may already have been
        // dismissed.
        while ((ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())
                && System.currentTimeMillis() < deadline) {
            idleFor(50);
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no dialog was showing before the deadline.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Dialog dialog, int id) {
        // Each id must name a TextView; buttons qualify because Button extends TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
