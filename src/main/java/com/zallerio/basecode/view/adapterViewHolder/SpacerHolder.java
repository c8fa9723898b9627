/*
 * Looks up the row's space view once, when the holder is built, and keeps it in a public field for
 * the code that binds the row.
 */
package com.zallerio.basecode.view.adapterViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;

/**
 * Spacer row between blocks.
 */
public class SpacerHolder extends RecyclerView.ViewHolder {
    public View space;

    public SpacerHolder(View itemView) {
        super(itemView);
        space = itemView.findViewById(R.id.space);
    }
}
