/*
 * Binds one mega block of the feed. populateCard styles the shared header through
 * setUpBlockHeader, then builds the phone or tablet large-card adapter over the block's assets and
 * mounts it in the nested list with a vertical layout. The view map given at construction goes to
 * the base class for bindTo.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.adapter.MegaCardAdaptar;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "mega" block: its header and its large asset cards in a vertical list.
 */
public class MegaCardViewHolder extends CardBlockViewHolder {

    public MegaCardViewHolder(View itemView, SparseArray<View> mega) {
        // The map reference is stored as is, so bindTo entries go into the caller's map.
        super(itemView, mega);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, GoogleAnalyticsMethods googleAnalyticsMethods, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {
        // Header first; an untitled block hides its title and accent bar while the cards are still
        // listed.
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Phones and tablets get different adapter classes with the same constructor arguments.
        RecyclerView.Adapter<?> adapter;
        // The device check runs on every bind from the activity passed in.
        if (!AppController.isTablet(activity)) {
            adapter = new MegaCardAdaptar(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        } else {
            adapter = new com.zallerio.basecode.view.tabadapter.MegaCardAdaptar(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        }
        // A new vertical manager each bind, since setUpList replaces manager and adapter whenever
        // the row is rebound.
        setUpList(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), adapter);
    }
}
