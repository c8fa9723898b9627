/*
 * Chooses one of three row layouts for each asset of a feature block from the asset's type and its
 * position, after which every row binds through AssetCardAdapter unchanged. The four holder
 * classes add nothing to AssetRowHolder and only keep the row types apart.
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
 * Rows of a feature block: the first asset as a large image card, the next ones as thumbnail rows;
 * "link" assets as text rows and "link_photo" assets as thumbnail rows.
 */
public class FeatureCardAdapter extends AssetCardAdapter {
    /**
     * The values skip 3, which the base class uses for TYPE_AD.
     */
    protected static final int TYPE_VERTICAL = 1;
    protected static final int TYPE_SQUARE = 2;
    protected static final int TYPE_LINK = 4;
    protected static final int TYPE_LINK_PHOTO = 5;

    public FeatureCardAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
    }

    @Override
    protected int getRowType(int position) {
        // Type checks come before position, so a link asset at position 0 is still a text row. For
        // example, types ["video", "link", "bannerAds", "video"] give 1, 4, 3 (the ad, from the
        // base class) and 2. Positions count ad entries too, so an ad at position 0 turns the
        // first asset into a square row.
        String type = assetList.get(position).getType();
        if (type != null && type.equalsIgnoreCase("link")) {
            return TYPE_LINK;
        } else if (type != null && type.equalsIgnoreCase("link_photo")) {
            return TYPE_LINK_PHOTO;
        } else if (position == 0) {
            return TYPE_VERTICAL;
        }
        return TYPE_SQUARE;
    }

    @Override
    protected int getRowLayout(int viewType) {
        // TYPE_SQUARE and TYPE_LINK_PHOTO both fall to the default and share asset_thumb_row,
        // while createRowHolder still gives them separate holder classes.
        switch (viewType) {
            case TYPE_VERTICAL:
                return R.layout.asset_image_row;
            case TYPE_LINK:
                return R.layout.asset_text_row;
            default:
                return R.layout.asset_thumb_row;
        }
    }

    @Override
    protected AssetRowHolder createRowHolder(int viewType, View view) {
        // Mirrors getRowLayout: the cases that map to asset_thumb_row get either the link-photo or
        // the square holder, and those without their own case get FeatureSquareViewHolder.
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

    public static class FeatureVerticalViewHolder extends AssetRowHolder {
        public FeatureVerticalViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FeatureSquareViewHolder extends AssetRowHolder {
        public FeatureSquareViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LinkViewHolder extends AssetRowHolder {
        public LinkViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LinkPhotoViewHolder extends AssetRowHolder {
        public LinkPhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
