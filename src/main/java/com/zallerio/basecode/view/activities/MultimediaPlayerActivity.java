/*
 * Chooses the media URL in onCreate (the resource URL, else the asset's URL) and shows an error
 * instead when there is none or no connection. Otherwise it asks for the stored marker before
 * setting the video URI. playPosition is shared by the marker response, onPrepared, onPause and
 * onResume, and whichever writes it last decides where playback resumes. The callbacks for saved
 * markers and the behaviour call do nothing.
 */
package com.zallerio.basecode.view.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.model.GetMarkerModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.playerPresenter.PlayerActivityContract;
import com.zallerio.basecode.playerPresenter.PlayerPresenterImpl;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;

/**
 * Plays the audio or video of one asset ("assestFeedList") full screen with Android's own
 * player and its media controls; closes when playback ends. For a signed-in user the server keeps
 * the position reached when the screen is left, paused or not (marker keyed by the asset uuid),
 * and gets a behaviour call when playback starts.
 */
public class MultimediaPlayerActivity extends Activity implements PlayerActivityContract.PlayerActivityView,
        PlayerActivityContract.PlayerSetMarkerResponce, PlayerActivityContract.PlayerSetDMP, PlayerActivityContract.PlayerGetMarker {

    private VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Position in milliseconds, which seekTo also takes.
     */
    private int playPosition = 0;
    /**
     * True from the moment playback is prepared until it completes, so onPause only saves a
     * position once playback has begun.
     */
    private boolean playbackStarted;
    private PlayerPresenterImpl playerPresenter;
    /**
     * An empty userId means no user is signed in, and then no server call is made.
     */
    private String userId, assetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia_player);
        UtilityClass utilityClass = new UtilityClass(this);
        videoView = findViewById(R.id.videoViewPlayer);
        progressBar = findViewById(R.id.pbPlayer);
        TextView tvTitle = findViewById(R.id.tvPlayerTitle);
        TextView tvError = findViewById(R.id.tvPlayerError);
        findViewById(R.id.btnClosePlayer).setOnClickListener(v -> finish());
        playerPresenter = new PlayerPresenterImpl(this);
        userId = getSharedPreferences("signup_data", MODE_PRIVATE).getString("signup_id", "");
        SetUpModel setUpModel = (SetUpModel) getIntent().getSerializableExtra("setUpModel");

        NewAssetModel assetModel = getIntent().getParcelableExtra("assestFeedList");
        String mediaUrl = null;
        if (assetModel != null) {
            tvTitle.setText(assetModel.getTitle());
            assetId = assetModel.getUuid();
            mediaUrl = utilityClass.isNullOrEmpty(assetModel.getResourceUrl()) ? assetModel.getUrl() : assetModel.getResourceUrl();
        }
        // The early return sets no listeners, so onPause saves nothing and onResume, with
        // playPosition still 0, starts nothing.
        if (utilityClass.isNullOrEmpty(mediaUrl) || !utilityClass.checkInternetConnection()) {
            progressBar.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            return;
        }

        if (!userId.isEmpty()) {
            // The marker request runs while the video prepares; a reply before or after preparing
            // both end in a seek.
            playerPresenter.getMarker(assetId, userId);
        }
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.GONE);
            // A first start with no marker seeks to 0.
            videoView.seekTo(playPosition);
            videoView.start();
            playbackStarted = true;
            if (!userId.isEmpty()) {
                // The behaviour call sends the asset as "asset_id=" followed by its uuid.
                playerPresenter.setBehavioural(setUpModel.getProfileId(), "asset_id=" + assetId, userId, AppController.getInstance().getAdvertId());
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playbackStarted = false;
            if (!userId.isEmpty()) {
                // The marker is cleared at the end, so the next opening starts from the beginning.
                playerPresenter.setClearMarker(assetId, userId);
            }
            finish();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            progressBar.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            // Returning true marks the error handled, so VideoView shows no dialog of its own and
            // does not call the completion listener.
            return true;
        });
        videoView.setVideoURI(Uri.parse(mediaUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackStarted) {
            // For example, pausing at 42000 ms stores 42000, and a signed-in user also sends it as
            // the marker.
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
            if (!userId.isEmpty()) {
                playerPresenter.setDurationMarker(assetId, playPosition, userId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A position of 0 is skipped here because onPrepared handles the first start.
        if (playPosition > 0) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onResponseGetMarker(GetMarkerModel getMarkerModel) {
        // value is null when no position is stored for the asset
        if (getMarkerModel != null && getMarkerModel.getValue() != null) {
            // The stored string is read as milliseconds. A seek before preparing is kept by
            // VideoView until it is ready.
            playPosition = Integer.parseInt(getMarkerModel.getValue());
            videoView.seekTo(playPosition);
        }
    }

    /**
     * On a failure the player goes on from whatever playPosition holds.
     */
    @Override
    public void onFailureGetMarker(String message) {
    }

    @Override
    public void onResponseMarker(String response) {
    }

    @Override
    public void onFailureMarker(String message) {
    }

    @Override
    public void onResponOnDMP(String response) {
    }

    @Override
    public void onFailureOnDMP(String message) {
    }
}
