/*
 * Splash contract: the presenter requests the app profile, and the view receives it or an error
 * message.
 */
package com.zallerio.basecode.playerPresenter;

import com.zallerio.basecode.model.AppProfile;

public interface SplashContract {

    interface Presenter {
        void getProfileData(String profileId, String version, String platform);
    }

    interface View {
        void onSuccess(AppProfile appProfile);

        void onFailure(String message);
    }
}
