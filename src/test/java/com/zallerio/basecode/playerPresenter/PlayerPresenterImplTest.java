package com.zallerio.basecode.playerPresenter;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zallerio.basecode.WithNewsServer;
import com.zallerio.basecode.model.GetMarkerModel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterImplTest extends WithNewsServer {
    /** A player screen as the presenter needs it: every callback records what it got. */
    static class PlayerView implements PlayerActivityContract.PlayerActivityView, PlayerActivityContract.PlayerSetMarkerResponce,
            PlayerActivityContract.PlayerSetDMP, PlayerActivityContract.PlayerGetMarker {
        String markerResponse, markerFailure, dmpResponse, dmpFailure, getMarkerFailure;
        GetMarkerModel marker;
        boolean markerAnswered;

        @Override public void onResponseMarker(String response) { markerResponse = response; }
        @Override public void onFailureMarker(String message) { markerFailure = message; }
        @Override public void onResponOnDMP(String response) { dmpResponse = response; }
        @Override public void onFailureOnDMP(String message) { dmpFailure = message; }
        @Override public void onResponseGetMarker(GetMarkerModel getMarkerModel) { marker = getMarkerModel; markerAnswered = true; }
        @Override public void onFailureGetMarker(String message) { getMarkerFailure = message; markerAnswered = true; }
    }

    @Test
    public void markerIsSetReadBackAndCleared() throws Exception {
        PlayerView view = new PlayerView();
        PlayerPresenterImpl presenter = new PlayerPresenterImpl(view);

        presenter.setDurationMarker("video-101", 42, "user-1");
        waitFor(() -> view.markerResponse != null || view.markerFailure != null);
        assertNull(view.markerFailure);

        presenter.getMarker("video-101", "user-1");
        waitFor(() -> view.markerAnswered);
        assertNull(view.getMarkerFailure);
        assertEquals("42", view.marker.getValue());

        // clearing reports nothing to the view: ask again until the marker is gone
        presenter.setClearMarker("video-101", "user-1");
        long deadline = System.currentTimeMillis() + 15_000;
        do {
            view.markerAnswered = false;
            presenter.getMarker("video-101", "user-1");
            waitFor(() -> view.markerAnswered);
        } while (view.marker.getValue() != null && System.currentTimeMillis() < deadline);
        assertNull(view.marker.getValue());
    }

    @Test
    public void behaviourReachesTheServer() throws Exception {
        PlayerView view = new PlayerView();
        new PlayerPresenterImpl(view).setBehavioural("app-7", "event=video_play&asset=video 101", "ga-user-9", "unused");
        waitFor(() -> view.dmpResponse != null || view.dmpFailure != null);

        assertNull(view.dmpFailure);
        Map<String, String> call = server.getLastDmpCall();
        assertEquals("ga-user-9", call.get("user_id"));
        assertEquals("app-7", call.get("app_id"));
        assertEquals("GAID", call.get("device_type"));
        assertEquals("video_play", call.get("event"));
        assertEquals("video 101", call.get("asset"));
        assertNotNull(call.get("timestamp"));
    }

    @Test
    public void errorAnswerReachesTheFailureCallback() throws Exception {
        PlayerView view = new PlayerView();
        // no user: the server refuses the marker
        new PlayerPresenterImpl(view).setDurationMarker("video-101", 42, null);
        waitFor(() -> view.markerResponse != null || view.markerFailure != null);

        assertNull(view.markerResponse);
        assertEquals("Bad Request", view.markerFailure);
    }
}
