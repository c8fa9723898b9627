/*
 * Plays the feed's player-block rows on phone and tablet home pages. An mp3 row opens
 * MultimediaPlayerActivity from its body and plays or pauses from its icon in the page's static
 * MediaPlayer. playsAndPauses checks that, and the offline error alert, then stops the player
 * through the page's AudioClickListener so the next test starts clean. A tablet test removes a
 * playing home page to see its CountDownTimer stop, then refreshes a new page that shares the same
 * static player. The video test opens the player activity from a video row and plays pinned videos
 * in the floating VideoFragment. The MP3 media info must be registered with ShadowMediaPlayer
 * before any play tap.
 */
package com.zallerio.basecode.view.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.MainLooperWait;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.interfaceCallback.AudioClickListener;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.videoPlayer.VideoFragment;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;
import com.zallerio.basecode.view.fragments.HomePageFragment;
import com.zallerio.basecode.view.fragments.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

/** The feed's "player" block plays its mp3 rows in the feed and opens the player for its video rows; pinned videos play in the floating player. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaViewHolderTest extends WithNewsServer {
    /**
     * Serves as the data source registered with ShadowMediaPlayer and as the resource URL the row
     * must carry, so it has to match the feed's asset exactly.
     */
    private static final String MP3 = "https://www.news-site.example/media/audio/a1b2c3d4-0028-4e5f-8a9b-0c1d2e3f0028.mp3";

    @Test
    public void mp3RowPlaysAndPausesInTheFeed() throws Exception {
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View audioRow = FeedRows.assetRow(HomeActivity.homePageFragment, MultiMediaViewHolder.class, "The Morning Brief podcast");

        // the row's body opens the player screen
        audioRow.findViewById(R.id.mainLayout).performClick();
        // getNextStartedActivity returns and removes the intent that the body click started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MultimediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The asset travels as a Parcelable extra under the key assestFeedList.
        assertEquals(MP3, ((NewAssetModel) intent.getParcelableExtra("assestFeedList")).getResourceUrl());

        // The supplier reads the static field only when called, since the first play tap creates
        // the player and it does not exist yet here.
        playsAndPauses(audioRow, () -> HomePageFragment.mediaPlayer, HomeActivity.homePageFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void mp3RowPlaysAndPausesInTheTabletFeed() throws Exception {
        LaunchToHome.start();
        com.zallerio.basecode.view.tabfragment.HomePageFragment page = com.zallerio.basecode.view.tabactivity.HomeActivity.homePageFragment;
        // the tablet feed fetches its own copy of the feed
        MainLooperWait.waitFor(() -> ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        // The tablet page is a separate class with its own static mediaPlayer, hence the fully
        // qualified names.
        playsAndPauses(FeedRows.assetRow(page, MultiMediaViewHolder.class, "The Morning Brief podcast"),
                () -> com.zallerio.basecode.view.tabfragment.HomePageFragment.mediaPlayer, page);
    }

    /** The row's play icon plays the mp3 in the feed's player, and a second tap pauses it. */
    private static void playsAndPauses(View audioRow, Supplier<MediaPlayer> player, AudioClickListener page) throws InterruptedException {
        // The media info gives a 60,000 ms duration and a 0 ms preparation delay; without an entry
        // for this source, ShadowMediaPlayer rejects setDataSource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ImageView playPause = audioRow.findViewById(R.id.ivMp3PlayPause);
        playPause.performClick();
        // a player in use refuses a second setDataSource, as the platform's does
        shadowOf(player.get()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Playback starts only after preparation runs through the looper, so isPlaying is awaited
        // rather than asserted straight away.
        MainLooperWait.waitFor(() -> player.get().isPlaying());
        assertTrue(player.get().isPlaying());
        assertEquals(DataSource.toDataSource(MP3), shadowOf(player.get()).getDataSource());
        // getCreatedFromResId tells which drawable resource the icon's background came from:
        // pause_small while playing, play_small once paused.
        assertEquals(R.drawable.pause_small, shadowOf(playPause.getBackground()).getCreatedFromResId());

        playPause.performClick();
        MainLooperWait.waitFor(() -> !player.get().isPlaying());
        assertFalse(player.get().isPlaying());
        assertEquals(R.drawable.play_small, shadowOf(playPause.getBackground()).getCreatedFromResId());

        // offline, two errors of the paused player bring one connection alert, 3 seconds later
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // SILENT makes calls that are invalid in the paused player's state quietly do nothing, so
        // the invoked errors run their handling without a state exception.
        shadowOf(player.get()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        // The baseline count keeps dialogs shown earlier out of the check below.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(player.get()).invokeErrorListener(1, 0);
        shadowOf(player.get()).invokeErrorListener(1, 0);
        // idleFor moves the looper clock three seconds ahead, which runs the delayed alert; the
        // count must rise by exactly one for the two errors.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The saved network is restored so that later steps and tests see the device online.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // the player is static: stop and drop it for the next test
        page.stopPlayingMp3();
    }

    /** A destroyed tablet home page stops its breaking-news timer and drops its released player. */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void destroyedTabletHomePageLeavesNoTimerOrReleasedPlayer() throws Exception {
        LaunchToHome.start();
        com.zallerio.basecode.view.tabfragment.HomePageFragment page = com.zallerio.basecode.view.tabactivity.HomeActivity.homePageFragment;
        MainLooperWait.waitFor(() -> ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FeedRows.assetRow(page, MultiMediaViewHolder.class, "The Morning Brief podcast").findViewById(R.id.ivMp3PlayPause).performClick();
        shadowOf(com.zallerio.basecode.view.tabfragment.HomePageFragment.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        MainLooperWait.waitFor(() -> com.zallerio.basecode.view.tabfragment.HomePageFragment.mediaPlayer.isPlaying());
        // The timer is read by field name through reflection, since the test has no other handle
        // on it.
        CountDownTimer timer = ReflectionHelpers.getField(page, "countDownTimer");
        assertTrue(shadowOf(timer).hasStarted());

        // commitNow removes the page synchronously, so its teardown runs before the timer is
        // checked.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // hasStarted turning false means that removing the page cancelled its timer.
        assertFalse(shadowOf(timer).hasStarted());

        // the next home page refreshes: it asks the shared player whether it plays
        LaunchToHome.start();
        com.zallerio.basecode.view.tabfragment.HomePageFragment next = com.zallerio.basecode.view.tabactivity.HomeActivity.homePageFragment;
        MainLooperWait.waitFor(() -> ((RecyclerView) next.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        SwipeRefreshLayout layout = next.getView().findViewById(R.id.pullToRefreshLayout);
        // As in the tablet feed test, the spinner is turned on by hand before onRefresh is called
        // directly.
        layout.setRefreshing(true);
        HomePageFragmentTest.pullToRefresh(layout).onRefresh();
        // The wait ends only once the refresh clears the spinner, which the refresh does after
        // querying the shared player that the removed page left behind.
        MainLooperWait.waitFor(() -> !layout.isRefreshing());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void videoRowOpensThePlayerAndPinnedVideoPlaysInTheFloatingPlayer() throws Exception {
        // auto-rotate on, so the home screen asks nothing before a video plays
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        View videoRow = FeedRows.assetRow(HomeActivity.homePageFragment, MultiMediaViewHolder.class, "Live: City council meeting");
        View playIcon = videoRow.findViewById(R.id.ivPlayIcon);
        // The play icon must be visible on this video row before its click is relied on to start
        // the player.
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        playIcon.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MultimediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.news-site.example/media/video/a1b2c3d4-0037-4e5f-8a9b-0c1d2e3f0037.mp4",
                ((NewAssetModel) intent.getParcelableExtra("assestFeedList")).getResourceUrl());

        // the pinned row's second video
        RecyclerView feed = HomeActivity.homePageFragment.getView().findViewById(R.id.recycler_view);
        // Position 0 of the feed is the pinned row, and its own inner RecyclerView holds the
        // pinned videos.
        RecyclerView pinnedList = FeedRows.layOutAll(feed).get(0).itemView.findViewById(R.id.recycler_view);
        FeedRows.layOutAll(pinnedList).get(2).itemView.findViewById(R.id.rlPinnedThumb).performClick();
        // Idling runs the queued work that puts VideoFragment into fragmentContainer and shows the
        // floating container.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment floating = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(floating instanceof VideoFragment);
        assertEquals(View.VISIBLE, HomeActivity.homePageFragment.getView().findViewById(R.id.layout_float_video_container).getVisibility());
        // mVideoPlayer is a static field on VideoFragment; casting it to VideoView gives the URI
        // that the shadow recorded.
        assertEquals("https://www.news-site.example/media/video/a1b2c3d4-0004-4e5f-8a9b-0c1d2e3f0004.mp4",
                shadowOf((VideoView) VideoFragment.mVideoPlayer).getVideoURIString());

        // the first pinned video takes over the player and plays once prepared
        FeedRows.layOutAll(pinnedList).get(0).itemView.findViewById(R.id.rlPinnedThumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow VideoView does not prepare on its own, so the test calls the registered
        // prepared listener by hand with a null MediaPlayer; playback is checked only after that
        // call.
        shadowOf((VideoView) VideoFragment.mVideoPlayer).getOnPreparedListener().onPrepared(null);
        assertTrue(VideoFragment.mVideoPlayer.isPlaying());
        assertEquals("https://www.news-site.example/media/video/a1b2c3d4-0002-4e5f-8a9b-0c1d2e3f0002.mp4",
                shadowOf((VideoView) VideoFragment.mVideoPlayer).getVideoURIString());
    }
}
