package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.adapter.FeatureCardAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "two_column_grid" block (a pair of its assets, see UtilityClass.handleTheList): its
 * header and the cards side by side in two columns.
 */
public class TwoColGridViewHolder extends CardBlockViewHolder {

    public TwoColGridViewHolder(View itemView) {
        super(itemView);
    }

    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, ArrayList<SavedResult> favoriteMainList) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Phones and tablets get different adapter classes with the same constructor arguments.
        RecyclerView.Adapter<?> adapter;
        if (!AppController.isTablet(activity)) {
            adapter = new FeatureCardAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, new GoogleAnalyticsMethods(activity), favoriteMainList, null, utilityClass);
        } else {
            adapter = new com.zallerio.basecode.view.tabadapter.FeatureCardAdapter(blocksModel.getNewAssetList(), blocksModel, activity, dataBaseHandler, setUpModel, new GoogleAnalyticsMethods(activity), favoriteMainList, null, utilityClass);
        }
        setUpList(new GridLayoutManager(activity, 2), adapter);
    }
}
