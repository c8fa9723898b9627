package com.zallerio.basecode.view.adapterViewHolder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;

/**
 * Row of a weather block: the weather card view is put into cardViewHolder.
 */
public class WeatherHolder extends RecyclerView.ViewHolder {
    public ViewGroup cardViewHolder;

    public WeatherHolder(View itemView) {
        super(itemView);
        // One container per row; the card view built for the block is placed inside it.
        cardViewHolder = itemView.findViewById(R.id.cardViewHolder);
    }
}
