/*
 * Inline feed video player: onCreateView picks the URL, from the player model first and then the
 * asset, wires the prepare, completion and error listeners, then sets the URI, and preparing
 * starts playback. The player and its controller sit in static fields the feed also reads, so the
 * fragment that created its view last owns them, and onDestroyView clears them only while they are
 * still its own. onPause stores the position, and onResume seeks back to it unless the feed paused
 * its audio. Completion and failure both go through notifyCompleted.
 */
package com.zallerio.basecode.videoPlayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.ContinueVideoFinishedListner;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.VideoPlayerModel;

/**
 * Plays a feed video inline in the feed's player container. The end of the video, or a failure,
 * is reported to the feed fragment of the same screen.
 */
public class VideoFragment extends Fragment {

    /**
     * Static so the feed can reach the playing view without holding this fragment; each new view
     * overwrites it.
     */
    public static SampleVideoPlayer mVideoPlayer;
    // Normal or full screen, as the feed last set it
    public static String clipPlayerScreen = "";
    // Set by the feed when its audio was paused; the video then stays paused on return
    public static boolean sleepHomeStatusMp3 = false;

    private NewAssetModel newAssetModel;
    /**
     * Both models are set only by newInstance and kept in plain fields, so a fragment rebuilt by
     * the system has them null, finds no URL and at once reports a failed video.
     */
    private VideoPlayerModel videoPlayerModel;
    private int videoLoadingTextSize;
    /**
     * Zero means nothing to restore; it is set only in onPause, and only while the video plays.
     */
    private int playPosition = 0;

    public static VideoFragment newInstance(NewAssetModel newAssetModel, VideoPlayerModel videoPlayerModel, int videoLoadingTextSize) {
        VideoFragment fragment = new VideoFragment();
        fragment.newAssetModel = newAssetModel;
        fragment.videoPlayerModel = videoPlayerModel;
        fragment.videoLoadingTextSize = videoLoadingTextSize;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        mVideoPlayer = view.findViewById(R.id.sampleVideoPlayer);
        TextView tvVideoLoading = view.findViewById(R.id.tvVideoLoading);
        // Zero or less keeps the layout's own size; setTextSize takes the value in sp.
        if (videoLoadingTextSize > 0) {
            tvVideoLoading.setTextSize(videoLoadingTextSize);
        }

        // An empty or null URL on the player model falls back to the asset's URL.
        String videoUrl = videoPlayerModel != null ? videoPlayerModel.getResourceUrl() : null;
        if (videoUrl == null || videoUrl.length() == 0) {
            videoUrl = newAssetModel != null ? newAssetModel.getResourceUrl() : null;
        }
        // With no URL at all, the loading text is hidden and failure is reported straight away,
        // before any listener is attached.
        if (videoUrl == null || videoUrl.length() == 0) {
            tvVideoLoading.setVisibility(View.GONE);
            notifyCompleted(false);
            return view;
        }

        // A new controller each time a view is created replaces the shared one, anchored to this
        // view's player.
        SampleVideoPlayer.mMediaController = new MediaController(getActivity());
        SampleVideoPlayer.mMediaController.setAnchorView(mVideoPlayer);
        mVideoPlayer.setMediaController(SampleVideoPlayer.mMediaController);
        mVideoPlayer.setOnPreparedListener(mp -> {
            tvVideoLoading.setVisibility(View.GONE);
            // Without a player model the video always starts; otherwise only "true" in any case
            // starts it, so "TRUE" plays while "false" or null waits for the controls.
            if (videoPlayerModel == null || "true".equalsIgnoreCase(videoPlayerModel.getAutoPlay())) {
                mVideoPlayer.start();
            }
        });
        mVideoPlayer.setOnCompletionListener(mp -> notifyCompleted(true));
        // Returning true marks the error handled, so VideoView shows no dialog of its own and does
        // not also call the completion listener, and the feed hears about the video once.
        mVideoPlayer.setOnErrorListener((mp, what, extra) -> {
            tvVideoLoading.setVisibility(View.GONE);
            notifyCompleted(false);
            return true;
        });
        mVideoPlayer.setVideoURI(Uri.parse(videoUrl));
        return view;
    }

    /**
     * The feed fragment sits in the same fragment manager as this one.
     */
    private void notifyCompleted(boolean isCompleted) {
        // A fragment no longer added has no parent fragment manager to search, so the result is
        // dropped.
        if (!isAdded()) {
            return;
        }
        // Only the first listener in the manager's list is told; any others get nothing.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof ContinueVideoFinishedListner) {
                ((ContinueVideoFinishedListner) fragment).onCompletedVideos(isCompleted);
                break;
            }
        }
    }

    public boolean isVideoPlaying() {
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }

    public void stopVideoPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayback();
        }
        if (SampleVideoPlayer.mMediaController != null) {
            SampleVideoPlayer.mMediaController.hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A video that is already paused keeps the position stored by an earlier pause.
        if (isVideoPlaying()) {
            playPosition = mVideoPlayer.getCurrentPosition();
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, paused at 42000 ms, the video seeks to 42000 and plays on return; while the
        // feed has its audio paused, it stays paused.
        if (playPosition > 0 && mVideoPlayer != null && !sleepHomeStatusMp3) {
            mVideoPlayer.seekTo(playPosition);
            mVideoPlayer.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Looks up this fragment's own view, which may differ from the static field once a newer
        // fragment has set it.
        SampleVideoPlayer ownPlayer = getView().findViewById(R.id.sampleVideoPlayer);
        // the fragment that replaced this one may already hold the shared player fields
        if (ownPlayer != mVideoPlayer) {
            // Another fragment owns the shared fields, so only this view's playback stops and
            // their player and controller are left alone.
            ownPlayer.stopPlayback();
        } else {
            // Still the owner, so the shared player and controller are stopped, then cleared so
            // the feed finds no view that is being destroyed.
            stopVideoPlay();
            mVideoPlayer = null;
            SampleVideoPlayer.mMediaController = null;
        }
        super.onDestroyView();
    }
}
