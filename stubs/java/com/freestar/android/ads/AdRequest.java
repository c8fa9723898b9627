// Stand-in for Freestar's com.freestar.android.ads.AdRequest.
package com.freestar.android.ads;

import android.content.Context;

public class AdRequest {
    private final Context context;

    public AdRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
