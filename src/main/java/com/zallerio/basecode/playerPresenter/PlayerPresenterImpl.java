/*
 * Sends the player screen's marker and behaviour data to the server through Retrofit and hands
 * each result back to the view. Every request method builds a RetrofitGetData service and enqueues
 * one asynchronous call stamped with System.currentTimeMillis(). The outcome goes to a callback
 * interface that the view itself implements: marker saves to PlayerSetMarkerResponce, behaviour
 * posts to PlayerSetDMP and marker lookups to PlayerGetMarker. Clearing markers reports nothing
 * back. No request waits for another, so responses can arrive in any order.
 */
package com.zallerio.basecode.playerPresenter;

import android.util.Log;

import com.zallerio.basecode.model.GetMarkerModel;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no request state; the four fields only point at the same view object, seen through
 * different interfaces.
 */
public class PlayerPresenterImpl implements PlayerActivityContract.PlayerActivityPresenter {
    private static final String TAG = PlayerPresenterImpl.class.getSimpleName();
    private PlayerActivityContract.PlayerActivityView view;
    private PlayerActivityContract.PlayerSetMarkerResponce playerSetMarkerResponce;
    private PlayerActivityContract.PlayerSetDMP playerSetDMP;
    private PlayerActivityContract.PlayerGetMarker playerGetMarker;


    /**
     * The view must implement all three callback interfaces as well as PlayerActivityView. If it
     * lacks one, the cast throws ClassCastException here, when the presenter is built, not later
     * when a response arrives.
     */
    public PlayerPresenterImpl(PlayerActivityContract.PlayerActivityView playerActivityView) {
        this.view = playerActivityView;
        this.playerSetMarkerResponce = (PlayerActivityContract.PlayerSetMarkerResponce) view;
        this.playerSetDMP = (PlayerActivityContract.PlayerSetDMP) view;
        this.playerGetMarker = (PlayerActivityContract.PlayerGetMarker) view;
    }

    @Override
    public void setDurationMarker(String key, long value, String userId) {
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            // The long value is sent as its decimal string, e.g. 1500 becomes "1500"; the current
            // time in milliseconds goes along as the last argument.
            getData.setMatker(userId, key, "" + value, System.currentTimeMillis()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // isSuccessful covers HTTP 200–299. Any other status reaches onFailureMarker
                    // with the HTTP status message, while network or conversion errors come
                    // through onFailure below.
                    if (response.isSuccessful()) {
                        playerSetMarkerResponce.onResponseMarker(response.body());
                    } else {
                        playerSetMarkerResponce.onFailureMarker(response.message());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    playerSetMarkerResponce.onFailureMarker(t.getMessage());
                }
            });
        } catch (Exception ex) {
            // Errors thrown while building or enqueueing the call are reported through the same
            // failure callback as failed responses.
            playerSetMarkerResponce.onFailureMarker(ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void setBehavioural(String appId, String value, String userGaID, String gaId) {
        try {
            // value is pasted in raw after device_type=GAID&, so it must already be one or more
            // key=value pairs joined by &. E.g. value "cat=news" gives
            // ...&device_type=GAID&cat=news&timestamp=....
            String url = "https://www.news-portal.example/tncms/webservice/v1/dmp/behavior/?user_id=" + userGaID + "&app_id=" + appId + "&device_type=GAID&" + value + "&timestamp=" + System.currentTimeMillis();
            // Only spaces are percent-encoded; any other characters in userGaID, appId or value
            // pass through exactly as given.
            url = url.replace(" ", "%20");

            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            getData.setDMP(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        playerSetDMP.onResponOnDMP(response.body());
                    } else {
                        playerSetDMP.onFailureOnDMP(response.message());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    playerSetDMP.onFailureOnDMP(t.getMessage());
                }
            });
        } catch (Exception e) {
            playerSetDMP.onFailureOnDMP(e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void setClearMarker(String category, String userId) {

        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            // The Boolean answer is not passed anywhere: a success is only logged, and failures,
            // whether thrown or reported, are only printed.
            getData.clearMarker(userId, category, System.currentTimeMillis()).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                    if (response.isSuccessful()) {
                        Log.e("", "");
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getMarker(String category, String userId) {
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            getData.getMarker(userId, category, System.currentTimeMillis()).enqueue(new Callback<GetMarkerModel>() {
                @Override
                public void onResponse(Call<GetMarkerModel> call, Response<GetMarkerModel> response) {

                    if (response.isSuccessful()) {
                        playerGetMarker.onResponseGetMarker(response.body());
                    } else {
                        playerGetMarker.onFailureGetMarker(response.message());
                    }
                }


                @Override
                public void onFailure(Call<GetMarkerModel> call, Throwable t) {
                    // This failure path does not print the stack trace. Exceptions thrown before
                    // enqueue, caught below, are printed but never reach playerGetMarker.
                    playerGetMarker.onFailureGetMarker(t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
