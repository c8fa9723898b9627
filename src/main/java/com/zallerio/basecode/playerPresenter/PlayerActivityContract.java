package com.zallerio.basecode.playerPresenter;

import com.zallerio.basecode.model.GetMarkerModel;

public interface PlayerActivityContract {

    /**
     * Every presenter sends behaviour data; only the player's presenter keeps video markers, so
     * the marker calls do nothing by default (the article page has no markers).
     */
    interface PlayerActivityPresenter {
        /**
         * Does nothing unless the presenter overrides it.
         */
        default void setDurationMarker(String key, long value, String userId) {
        }

        /**
         * The only call that every presenter must implement.
         */
        void setBehavioural(String appId, String value, String userGaID, String gaId);

        /**
         * Like setDurationMarker, a no-op by default, so callers can use any presenter without
         * checking its kind.
         */
        default void setClearMarker(String category, String userId) {
        }

        default void getMarker(String category, String userId) {
        }
    }

    interface PlayerActivityView {
    }

    interface PlayerSetMarkerResponce {
        void onResponseMarker(String response);

        void onFailureMarker(String message);
    }

    interface PlayerSetDMP {
        void onResponOnDMP(String response);

        void onFailureOnDMP(String message);
    }

    interface PlayerGetMarker {
        void onResponseGetMarker(GetMarkerModel getMarkerModel);

        void onFailureGetMarker(String message);
    }
}
