package com.zallerio.basecode.utility;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app under Robolectric (which picks a "Test" + application class of the test classpath): as
 * on a device, the manifest's normal permissions are granted at install, before the app starts.
 * Each test is a new start of the app, as a new process would be: the dialog the last test left open
 * in UtilityClass's static field is gone.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        // Both steps run before super.onCreate, so the app starts with the permissions granted and
        // without the previous test's dialog.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        UtilityClass.utilityDialog = null;
        super.onCreate();
    }
}
