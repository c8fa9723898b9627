/*
 * Headline rows: every asset gets row type 9, the text-only asset_text_row layout and a plain
 * HeadLineViewHolder, and all binding comes from the base class.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.View;

import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Rows of a headline block: title, source, time, save and share, no image.
 */
public class HeadlineAdapter extends AssetCardAdapter {

    public HeadlineAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
    }

    @Override
    protected int getRowType(int position) {
        // A single type for all assets, distinct from TYPE_AD (3), so ad entries still get their
        // own holders.
        return 9;
    }

    @Override
    protected int getRowLayout(int viewType) {
        return R.layout.asset_text_row;
    }

    @Override
    protected AssetRowHolder createRowHolder(int viewType, View view) {
        // The holder adds nothing to AssetRowHolder; views that asset_text_row lacks stay null.
        return new HeadLineViewHolder(view);
    }

    public static class HeadLineViewHolder extends AssetRowHolder {
        public HeadLineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
