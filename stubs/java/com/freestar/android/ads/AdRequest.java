// Stand-in for Freestar's com.freestar.android.ads.AdRequest.
package com.freestar.android.ads;

import android.content.Context;

public class AdRequest {

    public AdRequest(Context context) {
    }
}
