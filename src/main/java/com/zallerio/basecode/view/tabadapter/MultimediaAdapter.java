/*
 * Tablet version of MultimediaAdapter. It keeps the phone adapter's constructor and binding and
 * gives rows the nested tablet holders. It also overrides playMp3, so audio plays through the feed
 * fragment held in the tablet HomeActivity's static field.
 */
package com.zallerio.basecode.view.tabadapter;

import android.app.Activity;
import android.view.View;

import com.zallerio.basecode.adapter.AssetCardAdapter;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.AudioClickListener;
import com.zallerio.basecode.interfaceCallback.FavClickCallbackResponse;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SavedResult;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.tabactivity.HomeActivity;

import java.util.ArrayList;

/**
 * Tablet MultimediaAdapter: the phone adapter, with its rows as this class's own holder types and
 * its mp3 played by the tablet home feed.
 */
public class MultimediaAdapter extends com.zallerio.basecode.adapter.MultimediaAdapter {

    /**
     * Passes every argument, including the audio listener, to the phone adapter unchanged.
     */
    public MultimediaAdapter(ArrayList<NewAssetModel> list, BlocksModel blocksModel, Activity activity, DataBaseHandler dataBaseHandler, SetUpModel setUpModel,
                       GoogleAnalyticsMethods googleAnalyticsMethods, ArrayList<SavedResult> favoriteMainList, FavClickCallbackResponse favClickCallbackResponse,
                       UtilityClass utilityClass, AudioClickListener audioClickListener) {
        super(list, blocksModel, activity, dataBaseHandler, setUpModel, googleAnalyticsMethods, favoriteMainList, favClickCallbackResponse, utilityClass, audioClickListener);
    }

    /**
     * The static field is read at tap time, so playback goes to the feed fragment HomeActivity
     * created most recently.
     */
    @Override
    protected void playMp3(NewAssetModel assetModel, View rowView) {
        HomeActivity.homePageFragment.videoPlayer(assetModel, rowView);
    }

    @Override
    protected AssetCardAdapter.AssetRowHolder createRowHolder(int viewType, View view) {
        // Only TYPE_AUDIO gets an AudioViewHolder; every other type, unknown ones included, gets a
        // VideoViewHolder.
        if (viewType == TYPE_AUDIO) {
            return new AudioViewHolder(view);
        }
        return new VideoViewHolder(view);
    }

    /**
     * Both holders are plain subclasses of the phone holders and differ from them only in type.
     */
    public static class AudioViewHolder extends com.zallerio.basecode.adapter.MultimediaAdapter.AudioViewHolder {
        public AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoViewHolder extends com.zallerio.basecode.adapter.MultimediaAdapter.VideoViewHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
