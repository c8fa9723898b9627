package com.zallerio.basecode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zallerio.basecode.view.activities.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from its launcher intent, as a device does, and lets SplashActivity run (feed, profile,
 * push token, launch ad) until it opens the next screen; the feed is then in AppController.
 */
public final class LaunchToHome {
    private LaunchToHome() {
    }

    /** The screen SplashActivity opened (phone or tablet HomeActivity, or the promo page), set up and shown. */
    public static Activity start() throws InterruptedException {
        // Null means the splash opened nothing within 15 seconds.
        Intent next = splashNextIntent();
        if (next == null) {
            throw new AssertionError("SplashActivity opened no screen");
        }
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the screen SplashActivity opens, or null if it opens none within 15 seconds. */
    public static Intent splashNextIntent() throws InterruptedException {
        return nextIntent(launchSplash());
    }

    /** SplashActivity started from the launcher intent, as a device does. */
    public static Activity launchSplash() {
        // The launcher intent the manifest declares, so the same entry a device uses is started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The intent of the screen splash opens, or null if it opens none within 15 seconds. */
    public static Intent nextIntent(Activity splash) throws InterruptedException {
        // the splash waits a second or two on purpose; Volley and Retrofit answer on the main looper
        long deadline = System.currentTimeMillis() + 15_000;
        // peek leaves the intent in place. Each pass moves the main looper's clock 50ms and sleeps
        // 10ms of real time, so network threads can post their answers.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Consumes the started intent; null if none came before the deadline.
        return shadowOf(splash).getNextStartedActivity();
    }
}
