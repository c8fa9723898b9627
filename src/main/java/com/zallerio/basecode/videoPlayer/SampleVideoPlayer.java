package com.zallerio.basecode.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The feed's inline video view: Android's VideoView, sized by the feed as the player moves
 * between card, pinned and full screen modes.
 */
public class SampleVideoPlayer extends VideoView {

    // Controls of the video on screen; the feed hides them while scrolling
    public static MediaController mMediaController;

    public SampleVideoPlayer(Context context) {
        super(context);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view without layout params, not yet in a layout, keeps its size.
        if (params != null) {
            params.width = width;
            params.height = height;
            // Setting the params again requests a new layout, so the new size shows.
            setLayoutParams(params);
        }
    }
}
