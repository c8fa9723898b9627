/*
 * Reads the advertising id on a background thread, where the blocking AdvertisingIdClient call is
 * allowed, then stores it on AppController in onPostExecute, on the main thread.
 */
package com.zallerio.basecode.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id off the main thread and keeps it in AppController.
 */
public class GetAdvertiseIdAsyncTask extends AsyncTask<Void, Void, String> {
    private final Context context;

    public GetAdvertiseIdAsyncTask(Context context) {
        // Only the application context is kept, so a running task holds no reference to the
        // calling activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives null, and onPostExecute still stores it, so readers of the
            // advert id must cope with null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String advertId) {
        AppController.getInstance().setAdvertId(advertId);
    }
}
