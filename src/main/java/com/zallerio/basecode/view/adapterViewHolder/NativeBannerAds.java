package com.zallerio.basecode.view.adapterViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;

/**
 * Row of a native ad: UtilityClass.loadNativeAd puts the ad into adView, fl_adPlaceHolder is the
 * block around it.
 */
public class NativeBannerAds extends RecyclerView.ViewHolder {
    public FrameLayout adView;
    public LinearLayout fl_adPlaceHolder;

    public NativeBannerAds(View itemView) {
        super(itemView);
        // findViewById returns null when the row layout lacks an id, so both fields depend on the
        // layout passed in.
        adView = itemView.findViewById(R.id.adView);
        fl_adPlaceHolder = itemView.findViewById(R.id.fl_adPlaceHolder);
    }
}
