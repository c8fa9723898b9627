package com.zallerio.basecode.view.adapterViewHolder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;

/**
 * Row of a banner ad placed by the block ("manual" ad display). UtilityClass.setBlockAdView puts
 * the loaded ad view into adView.
 */
public class BlockAdViewBannerAds extends RecyclerView.ViewHolder {
    public ViewGroup adView;

    public BlockAdViewBannerAds(View itemView) {
        super(itemView);
        // Uses the same adView id as AdViewBannerAds; only the holder class tells the two kinds of
        // ad rows apart.
        adView = itemView.findViewById(R.id.adView);
    }
}
