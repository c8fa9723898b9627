// Stand-in for Freestar's com.freestar.android.ads.InterstitialAdListener.
package com.freestar.android.ads;

public interface InterstitialAdListener {
    void onInterstitialLoaded(String placement);

    void onInterstitialFailed(String placement, int errorCode);

    void onInterstitialShown(String placement);

    void onInterstitialClicked(String placement);

    void onInterstitialDismissed(String placement);
}
