// Stand-in for Freestar's com.freestar.android.ads.BannerAdListener.
package com.freestar.android.ads;

import android.view.View;

public interface BannerAdListener {
    void onBannerAdLoaded(View view, String placement);

    void onBannerAdFailed(View view, String placement, int errorCode);

    void onBannerAdClicked(View view, String placement);

    void onBannerAdClosed(View view, String placement);
}
