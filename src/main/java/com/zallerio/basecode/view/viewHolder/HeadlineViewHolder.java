/*
 * Binds one headline block of the feed. populateCard styles the shared header through
 * setUpBlockHeader, then builds the phone or tablet headline adapter over the block's assets and
 * mounts it in the nested list with a vertical layout. The view map given at construction goes to
 * the base class for bindTo.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.adapter.HeadlineAdapter;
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
 * Row of a "headline" block: its header and its headlines in a vertical list.
 */
public class HeadlineViewHolder extends CardBlockViewHolder {

    public HeadlineViewHolder(View itemView, SparseArray<View> headlinePreview) {
        // The map reference is stored as is, so later bindTo calls write into the caller's map.
        super(itemView, headlinePreview);
    }

    public void populateCard(BlocksModel blocksModel, UtilityClass utilityClass, SetUpModel setUpModel, Activity activity, DataBaseHandler dataBaseHandler, GoogleAnalyticsMethods googleAnalyticsMethods, FavClickCallbackResponse favClickCallbackResponse, ArrayList<SavedResult> favoriteMainList) {
        // Header first; an untitled block hides the title and accent bar, yet its headlines are
        // still listed.
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Phones and tablets get different adapter classes with the same constructor arguments.
        RecyclerView.Adapter<?> adapter;
        // Both branches pass the block's asset list and the shared favourites list, so favourite
        // state comes from the caller either way.
        if (!AppController.isTablet(activity)) {
            adapter = new HeadlineAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        } else {
            adapter = new com.zallerio.basecode.view.tabadapter.HeadlineAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        }
        // A new vertical manager each bind, since setUpList replaces manager and adapter whenever
        // the row is rebound.
        setUpList(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), adapter);
    }
}
