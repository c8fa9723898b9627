/*
 * Logs an uncaught exception, asks AlarmManager to start activityClass again in a fresh task about
 * 100 ms later, then finishes the activity and kills the process. The alarm must be set before the
 * kill, because no code of this process runs after it, while the pending intent lives on in the
 * system.
 */
package com.zallerio.basecode.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * After an uncaught exception the app is restarted at the given activity: the restart is
 * scheduled, then the broken process ends.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Class<?> activityClass;

    public MyExceptionHandler(Activity activity, Class<?> activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyExceptionHandler", "uncaught exception in " + thread.getName(), ex);
        Context appContext = activity.getApplicationContext();
        Intent intent = new Intent(appContext, activityClass);
        // CLEAR_TASK together with NEW_TASK makes the restarted activity the root of an emptied
        // task; NEW_TASK is required because the start does not come from a running activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device, so the restart may wait
        // until the device is awake.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        activity.finish();
        // The default handler is not called, so the system's crash dialog is not shown; the
        // process simply ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
