package com.zallerio.basecode.view.adapterViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space at the end of the feed.
 */
public class FooterHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps no view references, since the footer shows no data.
     */
    public FooterHolder(View itemView) {
        super(itemView);
    }
}
