package com.zallerio.basecode.view.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.server.NewsServer;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** The feed's "player" block hands its audio and video rows to the fragment's player; pinned videos play in the floating player. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaViewHolderTest {
    private static final String MP3 = "https://www.news-site.example/media/audio/a1b2c3d4-0028-4e5f-8a9b-0c1d2e3f0028.mp3";
    private NewsServer server;

    // Started inside each test, once Robolectric has set up its TLS provider (see the build recipe).
    @Before
    public void startServer() throws Exception {
        server = new NewsServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The row of the nested list of the first feed row of holderType whose title is title. */
    private static View assetRow(Class<? extends RecyclerView.ViewHolder> holderType, String title) {
        RecyclerView feed = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        for (RecyclerView.ViewHolder block : FeedRows.layOutAll(feed)) {
            if (holderType.isInstance(block)) {
                for (RecyclerView.ViewHolder row : FeedRows.layOutAll(block.itemView.findViewById(R.id.recycler_view))) {
                    TextView tvTitle = row.itemView.findViewById(R.id.tv_headline_title);
                    if (tvTitle != null && title.contentEquals(tvTitle.getText())) {
                        return row.itemView;
                    }
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void mp3RowPlaysAndPauses() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        assetRow(MultiMediaViewHolder.class, "The Morning Brief podcast").performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MultimediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MP3, ((NewAssetModel) intent.getParcelableExtra("assestFeedList")).getResourceUrl());

        ActivityController<MultimediaPlayerActivity> player = Robolectric.buildActivity(MultimediaPlayerActivity.class, intent).setup();
        VideoView videoView = player.get().findViewById(R.id.videoViewPlayer);
        ShadowVideoView shadowVideoView = shadowOf(videoView);
        assertEquals(MP3, shadowVideoView.getVideoURIString());
        assertFalse(videoView.isPlaying());
        // the platform player has the stream ready
        shadowVideoView.getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        player.pause();
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void videoRowOpensThePlayerAndPinnedVideoPlaysInTheFloatingPlayer() throws Exception {
        // auto-rotate on, so the home screen asks nothing before a video plays
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View videoRow = assetRow(MultiMediaViewHolder.class, "Live: City council meeting");
        View playIcon = videoRow.findViewById(R.id.ivPlayIcon);
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        playIcon.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MultimediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.news-site.example/media/video/a1b2c3d4-0037-4e5f-8a9b-0c1d2e3f0037.mp4",
                ((NewAssetModel) intent.getParcelableExtra("assestFeedList")).getResourceUrl());

        // the pinned row's second video
        RecyclerView feed = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        RecyclerView pinnedList = FeedRows.layOutAll(feed).get(0).itemView.findViewById(R.id.recycler_view);
        FeedRows.layOutAll(pinnedList).get(2).itemView.findViewById(R.id.rlPinnedThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment floating = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(floating instanceof VideoFragment);
        assertEquals(View.VISIBLE, HomeActivity.homePageFragment.getView().findViewById(R.id.layout_float_video_container).getVisibility());
        assertEquals("https://www.news-site.example/media/video/a1b2c3d4-0004-4e5f-8a9b-0c1d2e3f0004.mp4",
                shadowOf((VideoView) VideoFragment.mVideoPlayer).getVideoURIString());
    }
}
