package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.View;

import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.AudioClickListener;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Rows of a player block: audio assets as thumbnail rows, the others as video cards with the play
 * icon. Given the fragment's AudioClickListener, a tap on an audio row or on a video's play icon
 * hands the asset to getAudioResponse, which opens the player.
 */
public class MultimediaAdapter extends AssetCardAdapter {
    protected static final int TYPE_AUDIO = 1;
    protected static final int TYPE_VIDEO = 2;

    private AudioClickListener audioClickListener;

    public MultimediaAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass, AudioClickListener audioClickListener) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass);
        this.audioClickListener = audioClickListener;
    }

    @Override
    protected int getRowType(int position) {
        if (assetList.get(position).getAssetType() != null && assetList.get(position).getAssetType().equalsIgnoreCase("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_VIDEO;
    }

    @Override
    protected void bindAsset(AssetRowHolder rowHolder, int position) {
        super.bindAsset(rowHolder, position);
        if (audioClickListener == null) {
            return;
        }
        NewAssetModel assetModel = assetList.get(position);
        // Audio rows show no play icon, so the whole row plays; video rows play from the icon.
        if (rowHolder instanceof AudioViewHolder) {
            rowHolder.mainLayout.setOnClickListener(v -> audioClickListener.getAudioResponse(assetModel, v));
        } else {
            rowHolder.playIcon.setOnClickListener(v -> audioClickListener.getAudioResponse(assetModel, v));
        }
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
