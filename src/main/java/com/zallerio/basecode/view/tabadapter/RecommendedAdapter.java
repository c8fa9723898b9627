/*
 * Supplies the tablet adapter package with a recommended-list adapter that adds nothing of its
 * own: binding rows and reporting taps to the click listener all come from the phone superclass.
 */
package com.zallerio.basecode.view.tabadapter;

import android.app.Activity;

import com.zallerio.basecode.interfaceCallback.RecommendedClickListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.RecommendedItem;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Tablet recommended list: the phone adapter.
 */
public class RecommendedAdapter extends com.zallerio.basecode.adapter.RecommendedAdapter {

    public RecommendedAdapter(ArrayList<RecommendedItem> recommendedList, BlocksModel blocksModel, Activity activity, SetUpModel setUpModel, RecommendedClickListener recommendedClickListener, UtilityClass utilityClass) {
        // The arguments go through unchanged and in the order the superclass constructor declares
        // them.
        super(recommendedList, blocksModel, activity, setUpModel, recommendedClickListener, utilityClass);
    }
}
