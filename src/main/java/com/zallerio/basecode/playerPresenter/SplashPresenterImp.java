/*
 * Loads the app profile that the splash screen needs over Retrofit, and hands it to the
 * SplashContract.View set at construction. The request runs asynchronously, so every view callback
 * happens after getProfileData returns.
 */
package com.zallerio.basecode.playerPresenter;

import com.zallerio.basecode.model.AppProfile;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImp implements SplashContract.Presenter {
    private SplashContract.View view;

    public SplashPresenterImp(SplashContract.View view) {
        this.view = view;
    }

    /**
     * Asks the server for the app profile of profileId; the view gets it in onSuccess, or the
     * error message in onFailure.
     */
    @Override
    public void getProfileData(String profileId, String version, String platform) {
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            // The version and platform strings are forwarded to the service unchanged; no check is
            // made that they are non-null.
            getData.getProfileData(profileId, version, platform).enqueue(new Callback<AppProfile>() {
                @Override
                public void onResponse(Call<AppProfile> call, Response<AppProfile> response) {
                    // Success needs both a 2xx status and a non-null body. Otherwise the view gets
                    // the HTTP status message, which can be empty.
                    if (response.isSuccessful() && response.body() != null) {
                        view.onSuccess(response.body());
                    } else {
                        view.onFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<AppProfile> call, Throwable t) {
                    t.printStackTrace();
                    // Network or parsing failures land here; the message handed to the view may be
                    // null.
                    view.onFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached only if building the service or enqueuing throws, before any request is
            // sent.
            view.onFailure(e.getMessage());
            e.printStackTrace();
        }
    }
}
