/*
 * Binds one feature block of the feed: populateCard styles the shared header, then hands the
 * block's assets to the base class's feature-card setup with a vertical layout. The phone or
 * tablet adapter choice happens there.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "feature" block: its header and its asset cards in a vertical list.
 */
public class FeatureCardViewHolder extends CardBlockViewHolder {

    public FeatureCardViewHolder(View itemView, SparseArray<View> feature) {
        // The map is kept by the base class for bindTo; it must be non-null if the feed records
        // this row.
        super(itemView, feature);
    }

    public void populateCard(BlocksModel blocksModel, SetUpModel setUpModel, UtilityClass utilityClass, Activity activity, DataBaseHandler dataBaseHandler, GoogleAnalyticsMethods googleAnalyticsMethods, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {
        // Must run before the list setup so the block colours are applied first.
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Same feature cards as the horizontal slider row, differing only in the layout
        // orientation passed here.
        setUpFeatureCards(activity, blocksModel, utilityClass, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse,
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }
}
