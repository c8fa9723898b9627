/*
 * Fills one row of the feed from a portrait block: the inherited setUpBlockHeader runs first, then
 * setUpFeatureCards gets the block and shared helpers with a horizontal, non-reversed
 * LinearLayoutManager, so the cards sit in one sideways-scrolling line.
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
 * Row of a "portrait" block: its header and its asset cards in a horizontal list.
 */
public class PortraitViewHolder extends CardBlockViewHolder {

    public PortraitViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The caller's analytics helper and favourites list go to setUpFeatureCards unchanged, with
     * null in the slot after the favourites.
     */
    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        setUpFeatureCards(activity, blocksModel, utilityClass, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, null,
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }
}
