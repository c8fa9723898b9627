/*
 * Loads a user's resume-watching list and recommended items over Retrofit, and reports each
 * outcome to the FragmentView given at construction. Each method builds a RetrofitGetData service
 * from the shared Retrofit instance and enqueues one asynchronous call. A successful reply with a
 * non-null body goes to the matching success callback. Every other outcome goes to the single
 * onFailure, including an exception thrown before the call is queued.
 */
package com.zallerio.basecode.playerPresenter;

import com.zallerio.basecode.model.RecommendedModal;
import com.zallerio.basecode.model.Result;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the continue-watching and recommended lists of a user for the view holders of those
 * blocks.
 */
public class CountinueWatchingPresenterImpl {
    /**
     * Called back only from the enqueued callbacks or the catch blocks, so it may be reached after
     * the requesting method has already returned.
     */
    private ContinueWatchingFragmentContract.FragmentView view;

    public CountinueWatchingPresenterImpl(ContinueWatchingFragmentContract.FragmentView view) {
        this.view = view;
    }

    public void getResumeWatching(String userId) {
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            // The current time in milliseconds is sent with the user id. The result arrives later
            // through the callback, not as a return value.
            getData.getResumeWatching(userId, System.currentTimeMillis()).enqueue(new Callback<ArrayList<Result>>() {
                @Override
                public void onResponse(Call<ArrayList<Result>> call, Response<ArrayList<Result>> response) {
                    // A 2xx reply with a null body is treated as a failure. It reports the HTTP
                    // status message, which can be an empty string.
                    if (response.isSuccessful() && response.body() != null) {
                        view.onSuccess(response.body());
                    } else {
                        view.onFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Result>> call, Throwable t) {
                    t.printStackTrace();
                    // The throwable's message may be null, and that null is passed on as is.
                    // Failures of both requests share this one callback, so the view cannot tell
                    // which request failed.
                    view.onFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Catches errors raised while creating the service or enqueuing, when no request has
            // gone out; e.getMessage() may be null.
            view.onFailure(e.getMessage());
            e.printStackTrace();
        }
    }

    public void getRecommended(String userId, String deviceId) {
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            // Same flow as getResumeWatching, with the device id as an extra argument and the body
            // delivered through onRecommendedSuccess.
            getData.getRecommended(userId, deviceId, System.currentTimeMillis()).enqueue(new Callback<RecommendedModal>() {
                @Override
                public void onResponse(Call<RecommendedModal> call, Response<RecommendedModal> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        view.onRecommendedSuccess(response.body());
                    } else {
                        view.onFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<RecommendedModal> call, Throwable t) {
                    t.printStackTrace();
                    view.onFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            view.onFailure(e.getMessage());
            e.printStackTrace();
        }
    }
}
