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
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.utility.UtilityClass;

/**
 * Plays the audio or video of one asset ("assestFeedList") full screen with Android's own
 * player and its media controls; closes when playback ends.
 */
public class MultimediaPlayerActivity extends Activity {

    private VideoView videoView;
    private ProgressBar progressBar;
    private int playPosition = 0;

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

        NewAssetModel assetModel = getIntent().getParcelableExtra("assestFeedList");
        String mediaUrl = null;
        if (assetModel != null) {
            tvTitle.setText(assetModel.getTitle());
            mediaUrl = utilityClass.isNullOrEmpty(assetModel.getResourceUrl()) ? assetModel.getUrl() : assetModel.getResourceUrl();
        }
        if (utilityClass.isNullOrEmpty(mediaUrl) || !utilityClass.checkInternetConnection()) {
            progressBar.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            return;
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.GONE);
            videoView.seekTo(playPosition);
            videoView.start();
        });
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            progressBar.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            return true;
        });
        videoView.setVideoURI(Uri.parse(mediaUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}
