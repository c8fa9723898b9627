// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd: a load calls the load callback on the main thread (failure without an ad unit id); showing reports dismissed, with nothing drawn and no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(LoadAdError.missingAdUnit());
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * This only reports dismissed, never showed, and draws nothing, unlike Google's full-screen
     * ad.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }
}
