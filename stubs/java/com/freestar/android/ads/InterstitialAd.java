// Stand-in for Freestar's com.freestar.android.ads.InterstitialAd: a load calls onInterstitialLoaded on the main thread; showing reports shown, then dismissed, with nothing drawn and no network.
package com.freestar.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final InterstitialAdListener listener;
    private String placement;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest, String placement) {
        this.placement = placement;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onInterstitialLoaded(placement);
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        listener.onInterstitialShown(placement);
        // Dismissal comes on the next main-loop turn with no user action, while Freestar reports
        // it only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onInterstitialDismissed(placement);
            }
        });
    }

    public void destroyView() {
        destroyed = true;
    }
}
