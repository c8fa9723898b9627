package com.zallerio.basecode.utility;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zallerio.basecode.interfaceCallback.OnShowAdCompleteListener;

/**
 * Loads and shows the launch interstitial of the splash screen through Google Mobile Ads.
 */
public class AppOpenManager {
    private static final String TAG = "AppOpenManager";
    private final AppController appController;

    public AppOpenManager(AppController appController) {
        this.appController = appController;
    }

    /**
     * Loads the interstitial of the given unit and shows it on the activity (the splash), which
     * hears onShowAdComplete once the ad is dismissed, or when it fails to load or to show.
     */
    public <T extends Activity & OnShowAdCompleteListener> void loadAds(String adUnitId, T activity) {
        // Loading only needs the application context; the activity is used only to show the ad and
        // to hear the result.
        InterstitialAd.load(appController, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal, failure to show and failure to load each call
                        // onShowAdComplete once, so the splash is not left waiting on any of these
                        // paths.
                        activity.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(TAG, "show failed: " + adError.getMessage());
                        activity.onShowAdComplete();
                    }
                });
                // Shown as soon as it loads; no loaded ad is kept for later.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "load failed: " + loadAdError.getMessage());
                activity.onShowAdComplete();
            }
        });
    }
}
