package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.View;

import com.zallerio.basecode.R;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Rows of a player block: audio assets as thumbnail rows, the others as video cards with the play
 * icon.
 */
public class MultimediaAdapter extends AssetCardAdapter {
    protected static final int TYPE_AUDIO = 1;
    protected static final int TYPE_VIDEO = 2;

    public MultimediaAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, SetUpModel setUpModel, UtilityClass utilityClass) {
        super(list, blocksModel, activity, setUpModel, utilityClass);
    }

    @Override
    protected int getRowType(int position) {
        if (assetList.get(position).getAssetType() != null && assetList.get(position).getAssetType().equalsIgnoreCase("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_VIDEO;
    }

    @Override
    protected int getRowLayout(int viewType) {
        if (viewType == TYPE_AUDIO) {
            return R.layout.asset_thumb_row;
        }
        return R.layout.asset_image_row;
    }

    @Override
    protected AssetRowHolder createRowHolder(int viewType, View view) {
        if (viewType == TYPE_AUDIO) {
            return new AudioViewHolder(view);
        }
        return new VideoViewHolder(view);
    }

    public static class AudioViewHolder extends AssetRowHolder {
        public AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoViewHolder extends AssetRowHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
