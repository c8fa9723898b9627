/*
 * Drives the app screen by screen under Robolectric against a local NewsServer. start builds each
 * activity from the intent the previous one started, so the chain follows the app's own
 * navigation. run idles the main looper until that activity starts another one or the wait runs
 * out. show prints the visible texts and writes a PNG of the screen. The chain stops when no
 * intent is pending or after five screens, and SplashActivityTest reuses collectTexts to read a
 * row.
 */
package com.zallerio.basecode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallerio.basecode.server.NewsServer;
import com.zallerio.basecode.view.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric with the stand-in server: launches SplashActivity from its launcher intent,
 * follows every activity that gets started, prints what each screen shows and saves its screenshot under
 * target/screens. Run with README's start command; -Dtablet=true starts it as a tablet (sw600dp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a JVM system property, so the flag must be passed with -D. The
        // qualifiers are set before any activity is built so that resources resolve for a
        // landscape large-screen device.
        if (Boolean.getBoolean("tablet")) {
            RuntimeEnvironment.setQualifiers("sw600dp-w1024dp-h768dp-land");
        }
        // try-with-resources closes the server even when a screen throws partway through the
        // chain.
        try (NewsServer server = new NewsServer()) {
            // The package's launch intent gives SplashActivity the MAIN action and LAUNCHER
            // category a home-screen start would carry, rather than a bare component intent.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = run(Robolectric.buildActivity(SplashActivity.class, launch));
            // The cap of five screens ends the loop even if the app keeps starting activities; a
            // null activity ends it earlier.
            for (int screen = 1; activity != null && screen <= 5; screen++) {
                show(activity, screen);
                // getNextStartedActivity removes the intent it returns, unlike the peek in run, so
                // each started activity is followed once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // asSubclass throws ClassCastException if the started component is not an
                // Activity, which ends the run with an error.
                activity = next == null ? null : run(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
            }
        }
    }

    /**
     * setup runs create, start and resume before the polling below.
     */
    private static Activity run(ActivityController<? extends Activity> controller) throws Exception {
        controller.setup();
        // the splash waits one or two seconds; Volley and Retrofit answer on the main looper
        for (int i = 0; i < 300 && shadowOf(controller.get()).peekNextStartedActivity() == null; i++) {
            // Each round moves the paused looper's clock 20 ms, so delayed posts such as the
            // splash timer fire, and sleeps 10 ms of real time so background network threads can
            // answer. 300 rounds allow 6 s of looper time and at least 3 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The final idle runs whatever is already posted, so the returned screen is settled even
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("SCREEN " + screen + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // A window that was never laid out reports width or height 0, and createBitmap rejects
        // sizes below 1, so both are clamped.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, screen 2 showing HomeActivity is written to
        // target/screens/2-HomeActivity.png, relative to the working directory.
        File out = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot " + out.getAbsolutePath());
    }

    /** The texts of view and its children that are shown. */
    public static void collectTexts(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, even if a child is
        // marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the walk is depth-first, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
