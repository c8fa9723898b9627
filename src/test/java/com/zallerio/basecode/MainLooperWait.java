package com.zallerio.basecode;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Retrofit and Volley answer on the main looper, which is paused under Robolectric: idle it while waiting. */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    /**
     * Polls until done or 15 s of real time pass, and returns either way, so the caller's own
     * assert reports a timeout. The last idle runs callbacks posted after the final check.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
