/*
 * Checks the video player's resume marker against a local NewsServer. The first test taps a play
 * icon in the home feed and runs MultimediaPlayerActivity twice from the intent that tap recorded.
 * It drives the VideoView through Robolectric's stored listeners and reads the behaviour call and
 * markers the server recorded. The second test calls PlayerPresenterImpl directly with no user and
 * checks which callback fires. Every wait goes through MainLooperWait because the answers are
 * delivered on the main looper.
 */
package com.zallerio.basecode.playerPresenter;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.VideoView;

import com.zallerio.basecode.FeedRows;
import com.zallerio.basecode.LaunchToHome;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.GetMarkerModel;
import com.zallerio.basecode.view.activities.HomeActivity;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;
import com.zallerio.basecode.view.viewHolder.MultiMediaViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterImplTest extends WithNewsServer {
    /**
     * The asset id the tapped row opens; the server keys the behaviour call and the marker by it.
     */
    private static final String VIDEO = "a1b2c3d4-0037-4e5f-8a9b-0c1d2e3f0037";

    @Test
    public void signedInPlayerKeepsThePositionUntilPlaybackCompletes() throws Exception {
        // commit writes before it returns, so the user id is stored before the app is launched and
        // the player treats the viewer as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("signup_data", Context.MODE_PRIVATE)
                .edit().putString("signup_id", "1001").commit();
        // auto-rotate on, so the home screen asks nothing before a video plays
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // LaunchToHome returns the activity the launch ends on; the cast throws if that is not the
        // phone HomeActivity.
        HomeActivity home = (HomeActivity) LaunchToHome.start();
        // The row is looked up by its title in the static homePageFragment. Clicking its play icon
        // only records an intent under Robolectric.
        FeedRows.assetRow(HomeActivity.homePageFragment, MultiMediaViewHolder.class, "Live: City council meeting")
                .findViewById(R.id.ivPlayIcon).performClick();
        // The same recorded intent opens both players below, so both play this one asset.
        Intent intent = shadowOf(home).getNextStartedActivity();

        // played to 20 s, paused with the media controls, then left: the server holds the position
        ActivityController<MultimediaPlayerActivity> player = Robolectric.buildActivity(MultimediaPlayerActivity.class, intent).setup();
        // The VideoView is used twice below: its stored listeners signal playback events, and it
        // is moved and paused by hand.
        VideoView video = player.get().findViewById(R.id.videoViewPlayer);
        // Robolectric never prepares media, so the stored OnPreparedListener is called by hand,
        // with null for the MediaPlayer argument.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Waits until the server has recorded a behaviour call, then checks that the call names
        // this video.
        waitFor(() -> server.getLastDmpCall() != null);
        assertEquals(VIDEO, server.getLastDmpCall().get("asset_id"));
        // Positions are in milliseconds, so the marker expected below is the string 20000.
        video.seekTo(20_000);
        video.pause();
        // Pausing, stopping and destroying the controller runs the activity's leave path, and the
        // marker stored on the server comes from that path.
        player.pause().stop().destroy();
        waitFor(() -> server.getMarker("1001", VIDEO) != null);
        assertEquals("20000", server.getMarker("1001", VIDEO));

        // opened again: it starts from there; played to the end: the marker is gone
        VideoView again = Robolectric.buildActivity(MultimediaPlayerActivity.class, intent).setup().get().findViewById(R.id.videoViewPlayer);
        // Waits until the fetched marker has moved the new VideoView off position 0, and only then
        // signals it as prepared.
        waitFor(() -> again.getCurrentPosition() > 0);
        shadowOf(again).getOnPreparedListener().onPrepared(null);
        // After prepare the player is at the stored 20 000 ms and playing, not back at the start.
        assertEquals(20_000, again.getCurrentPosition());
        assertTrue(again.isPlaying());
        // Completing playback is followed by the server dropping the marker for this user and
        // video, which the wait below checks.
        shadowOf(again).getOnCompletionListener().onCompletion(null);
        waitFor(() -> server.getMarker("1001", VIDEO) == null);
        assertNull(server.getMarker("1001", VIDEO));
    }

    /** A view that records what the marker call answered; the app shows nothing for a failure. */
    static class PlayerView implements PlayerActivityContract.PlayerActivityView, PlayerActivityContract.PlayerSetMarkerResponce,
            PlayerActivityContract.PlayerSetDMP, PlayerActivityContract.PlayerGetMarker {
        /**
         * Both fields stay null until their callback runs, so the wait in the test ends on
         * whichever outcome arrives first.
         */
        String markerResponse, markerFailure;

        @Override public void onResponseMarker(String response) { markerResponse = response; }
        @Override public void onFailureMarker(String message) { markerFailure = message; }
        /**
         * The remaining callbacks are required by the implemented interfaces and are ignored here.
         */
        @Override public void onResponOnDMP(String response) { }
        @Override public void onFailureOnDMP(String message) { }
        @Override public void onResponseGetMarker(GetMarkerModel getMarkerModel) { }
        @Override public void onFailureGetMarker(String message) { }
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() throws Exception {
        // No user id is passed (the third argument is null), so the server answers the marker call
        // with an error.
        PlayerView view = new PlayerView();
        // no user: the server refuses the marker
        new PlayerPresenterImpl(view).setDurationMarker("video-101", 42, null);
        // Ending on either field stops the wait as soon as one answer arrives, instead of running
        // to the 15 s deadline.
        waitFor(() -> view.markerResponse != null || view.markerFailure != null);

        assertNull(view.markerResponse);
        // The message matches the standard reason phrase of an HTTP 400 answer.
        assertEquals("Bad Request", view.markerFailure);
    }
}
