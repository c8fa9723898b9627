/*
 * Tablet version of MegaCardAdaptar. Construction and binding are the parent's. Its one override
 * makes every row holder an instance of the nested tablet MegaCardViewHolder.
 */
package com.zallerio.basecode.view.tabadapter;

import android.app.Activity;
import android.view.View;

import com.zallerio.basecode.adapter.AssetCardAdapter;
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
 * Tablet MegaCardAdaptar: the phone adapter, with its rows as this class's own holder types.
 */
public class MegaCardAdaptar extends com.zallerio.basecode.adapter.MegaCardAdaptar {

    /**
     * Passes every argument to the phone adapter unchanged.
     */
    public MegaCardAdaptar(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
    }

    /**
     * viewType is ignored, so every row gets a MegaCardViewHolder built on the given view.
     */
    @Override
    protected AssetCardAdapter.AssetRowHolder createRowHolder(int viewType, View view) {
        return new MegaCardViewHolder(view);
    }

    /**
     * Adds no fields or behaviour beyond its phone parent, so binding works as it does for the
     * phone holder.
     */
    public static class MegaCardViewHolder extends com.zallerio.basecode.adapter.MegaCardAdaptar.MegaCardViewHolder {
        public MegaCardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
