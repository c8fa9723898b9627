package com.zallerio.basecode.view.customView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager of the home feed's horizontal lists.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Adds nothing to GridLayoutManager; span count and orientation go straight through.
        super(context, spanCount, orientation, reverseLayout);
    }
}
