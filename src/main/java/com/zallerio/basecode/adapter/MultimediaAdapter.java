package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.zallerio.basecode.view.activities.HomeActivity;

import java.util.ArrayList;

/**
 * Rows of a player block: audio assets as thumbnail rows, the others as video cards with the play
 * icon. Given the fragment's AudioClickListener, a tap on an audio row or on a video's play icon
 * hands the asset to getAudioResponse, which opens the player; an audio row's own play/pause icon
 * plays the mp3 in the row through the home feed's player (HomePageFragment.videoPlayer).
 */
public class MultimediaAdapter extends AssetCardAdapter {
    /**
     * These values skip 3, which is TYPE_AD.
     */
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
        // Any asset type other than "audio", including null, is shown as a video card.
        if (assetList.get(position).getAssetType() != null && assetList.get(position).getAssetType().equalsIgnoreCase("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_VIDEO;
    }

    @Override
    protected void bindAsset(AssetRowHolder rowHolder, int position) {
        super.bindAsset(rowHolder, position);
        // an audio row's controls show only where they are wired (not in an audio_slider block)
        if (rowHolder instanceof AudioViewHolder) {
            // Visibility is set on every bind, so a recycled audio row matches this adapter's
            // listener. asset_audio_row must contain llAudioControls.
            rowHolder.itemView.findViewById(R.id.llAudioControls).setVisibility(audioClickListener == null ? View.GONE : View.VISIBLE);
        }
        // Without a listener the rows keep only the base bindings: open, save and share.
        if (audioClickListener == null) {
            return;
        }
        NewAssetModel assetModel = assetList.get(position);
        // An audio row's body opens the player and its play/pause icon plays it in the feed; video
        // rows play from the icon.
        if (rowHolder instanceof AudioViewHolder) {
            rowHolder.mainLayout.setOnClickListener(v -> audioClickListener.getAudioResponse(assetModel, v));
            // The uuid tag is set on each bind, so it names the asset now in the row and not one
            // the holder showed before.
            rowHolder.itemView.setTag(R.string.mp3AudioGuid, assetModel.getUuid());
            ((AudioViewHolder) rowHolder).ivPlayPause.setOnClickListener(v -> {
                // The block's feed position is read at the tap, when the row is attached. At bind
                // time the row may have no parent yet.
                rowHolder.itemView.setTag(R.string.mp3PlayerPosition, feedPosition(rowHolder.itemView));
                playMp3(assetModel, rowHolder.itemView);
            });
        } else {
            rowHolder.playIcon.setOnClickListener(v -> audioClickListener.getAudioResponse(assetModel, v));
        }
    }

    /**
     * Plays or pauses the mp3 of an audio row in the home feed's player.
     */
    protected void playMp3(NewAssetModel assetModel, View rowView) {
        // HomeActivity.homePageFragment is dereferenced, so it must be set whenever an audio row's
        // play icon can be tapped.
        HomeActivity.homePageFragment.videoPlayer(assetModel, rowView);
    }

    /**
     * Position in the home feed of the block holding a row; the feed stops the mp3 when that block
     * scrolls out of sight.
     */
    private static int feedPosition(View rowView) {
        // This walks up to the first ancestor laid out by a RecyclerView, the block's item in the
        // outer feed. The row must sit inside such a block, or the walk leaves the view tree and
        // fails.
        View block = (View) rowView.getParent();
        while (!(block.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            block = (View) block.getParent();
        }
        // This is the block's position as of the outer list's last layout.
        return ((RecyclerView.LayoutParams) block.getLayoutParams()).getViewLayoutPosition();
    }

    @Override
    protected int getRowLayout(int viewType) {
        // Audio rows use their own layout with player controls. Every other type uses the image
        // card.
        if (viewType == TYPE_AUDIO) {
            return R.layout.asset_audio_row;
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
        public ImageView ivPlayPause;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ivPlayPause = itemView.findViewById(R.id.ivMp3PlayPause);
            // The home feed's mp3 player reads the row's controls from these tags.
            itemView.setTag(R.string.mp3PlayPause, ivPlayPause);
            itemView.setTag(R.string.audioSeekBar, itemView.findViewById(R.id.audioSeekBar));
            itemView.setTag(R.string.mp3SeekBar, itemView.findViewById(R.id.tvAudioPosition));
            itemView.setTag(R.string.audioTotalDuration, itemView.findViewById(R.id.tvAudioDuration));
            itemView.setTag(R.string.audioProgressBar, itemView.findViewById(R.id.audioProgressBar));
        }
    }

    public static class VideoViewHolder extends AssetRowHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
