/*
 * Binds one horizontal-slider block: populateCard styles the shared header, then reuses the base
 * class's feature-card setup with a horizontal layout. The holder is built without a view map, so
 * the feed cannot record it through bindTo.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "horizontal_slider" block: its header and its asset cards in a horizontal list.
 */
public class HorizontalSliderViewHolder extends CardBlockViewHolder {

    public HorizontalSliderViewHolder(View itemView) {
        // The one-argument base constructor leaves the view map null.
        super(itemView);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, ArrayList<SavedResult> favoriteMainList) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // An analytics helper is created per bind from the activity, and no favourite callback is
        // passed, unlike the feature row.
        setUpFeatureCards(activity, blocksModel, utilityClass, dataBaseHandler, setUpModel, new GoogleAnalyticsMethods(activity), favoriteMainList, null,
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }
}
