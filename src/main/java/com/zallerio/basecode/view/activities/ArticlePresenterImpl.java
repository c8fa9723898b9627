/*
 * Sends a behaviour event for the article screen to the server's dmp/behavior endpoint and passes
 * the outcome to the view through PlayerSetDMP. The URL is built by hand from the ids, the
 * caller's query fragment and the current time, then requested asynchronously through Retrofit.
 * The request and callback logic match PlayerPresenterImpl.setBehavioural.
 */
package com.zallerio.basecode.view.activities;

import com.zallerio.basecode.playerPresenter.PlayerActivityContract;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticlePresenterImpl implements PlayerActivityContract.PlayerActivityPresenter {
    private PlayerActivityContract.PlayerActivityView view;
    private PlayerActivityContract.PlayerSetDMP playerSetDMP;


    /**
     * The view passed in must also implement PlayerSetDMP, or the cast throws ClassCastException
     * as soon as the presenter is created.
     */
    public ArticlePresenterImpl(PlayerActivityContract.PlayerActivityView playerActivityView) {
        this.view = playerActivityView;
        this.playerSetDMP = (PlayerActivityContract.PlayerSetDMP) view;

    }

    @Override
    public void setBehavioural(String appId, String value, String userGaID, String gaId) {
        try {
            // value lands after device_type=GAID& as a ready-made query fragment such as
            // "key=val", and the timestamp is appended last. Only spaces get encoded on the next
            // line.
            String url = "https://www.news-portal.example/tncms/webservice/v1/dmp/behavior/?user_id=" + userGaID + "&app_id=" + appId + "&device_type=GAID&" + value + "&timestamp=" + System.currentTimeMillis();
            url = url.replace(" ", "%20");

            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            getData.setDMP(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // Statuses outside 200–299 go to onFailureOnDMP with the HTTP status message.
                    // The body of a successful reply is passed on as is and may be null.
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
}
