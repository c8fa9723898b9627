// Stand-in for Freestar's com.freestar.android.ads.BannerAd: a load shows a plain "Ad" box of the ad size and calls the banner listener's onBannerAdLoaded on the main thread, without network.
package com.freestar.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAd extends FrameLayout {
    private AdSize adSize = AdSize.BANNER_320_50;
    private BannerAdListener bannerAdListener;
    private boolean destroyed;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * Neither argument can make this load fail, and onBannerAdFailed is never called, unlike
     * Freestar's SDK, whose loads can fail and report there.
     */
    public void loadAd(AdRequest adRequest, String placement) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView creative = new TextView(getContext());
            creative.setText("Ad");
            creative.setGravity(Gravity.CENTER);
            creative.setTextColor(Color.DKGRAY);
            creative.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(creative, new LayoutParams((int) (adSize.getWidth() * density),
                    (int) (adSize.getHeight() * density), Gravity.CENTER));
            if (bannerAdListener != null) {
                bannerAdListener.onBannerAdLoaded(this, placement);
            }
        });
    }

    public void destroyView() {
        destroyed = true;
        removeAllViews();
    }
}
