/*
 * Tablet version of FeatureCardAdapter. It keeps the parent's constructor and binding, and
 * createRowHolder maps each view type to one of four nested tablet holders. Each of those holders
 * subclasses the phone holder of the same name.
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
 * Tablet FeatureCardAdapter: the phone adapter, with its rows as this class's own holder types.
 */
public class FeatureCardAdapter extends com.zallerio.basecode.adapter.FeatureCardAdapter {

    /**
     * Passes every argument to the phone adapter unchanged.
     */
    public FeatureCardAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
    }

    @Override
    protected AssetCardAdapter.AssetRowHolder createRowHolder(int viewType, View view) {
        // TYPE_VERTICAL, TYPE_LINK and TYPE_LINK_PHOTO each get their own holder. Any other value,
        // known or not, falls to the default and gets a FeatureSquareViewHolder.
        switch (viewType) {
            case TYPE_VERTICAL:
                return new FeatureVerticalViewHolder(view);
            case TYPE_LINK:
                return new LinkViewHolder(view);
            case TYPE_LINK_PHOTO:
                return new LinkPhotoViewHolder(view);
            default:
                return new FeatureSquareViewHolder(view);
        }
    }

    /**
     * None of the four holders adds anything to its phone parent; each differs from it only in
     * type.
     */
    public static class FeatureVerticalViewHolder extends com.zallerio.basecode.adapter.FeatureCardAdapter.FeatureVerticalViewHolder {
        public FeatureVerticalViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FeatureSquareViewHolder extends com.zallerio.basecode.adapter.FeatureCardAdapter.FeatureSquareViewHolder {
        public FeatureSquareViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LinkViewHolder extends com.zallerio.basecode.adapter.FeatureCardAdapter.LinkViewHolder {
        public LinkViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LinkPhotoViewHolder extends com.zallerio.basecode.adapter.FeatureCardAdapter.LinkPhotoViewHolder {
        public LinkPhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
