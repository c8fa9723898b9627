/*
 * Retrofit description of the news web service, used through the shared instance from
 * RetrofitClientInstance. Relative paths resolve against its base URL, while methods taking @Url
 * get a full URL built by the caller. The calls cover per-user video markers, the saved list,
 * notification registration and topics, the app profile, resume watching and recommendations, each
 * answer parsed into its model class by Gson.
 */
package com.zallerio.basecode.utility;

import com.zallerio.basecode.model.AppProfile;
import com.zallerio.basecode.model.DeviceRegiTokenModel;
import com.zallerio.basecode.model.GetMarkerModel;
import com.zallerio.basecode.model.NewTopicModel;
import com.zallerio.basecode.model.RecommendedModal;
import com.zallerio.basecode.model.RemoveAssets;
import com.zallerio.basecode.model.Result;
import com.zallerio.basecode.model.SavedItemModal;
import com.zallerio.basecode.model.SavedListModal;
import com.zallerio.basecode.model.weather_card.WeatherMapModelData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calls of the news web service. The timestamp only makes each request differ, so no cached
 * answer is reused.
 */
public interface RetrofitGetData {

    // video markers: the position reached, per user and key
    @GET("marker/set/")
    Call<String> setMatker(@Query("user_id") String userId, @Query("key") String key,
                           @Query("value") String value, @Query("timestamp") long timestamp);

    /**
     * Reads back the value stored by setMatker for the same user and key.
     */
    @GET("marker/get/")
    Call<GetMarkerModel> getMarker(@Query("user_id") String userId, @Query("key") String key,
                                   @Query("timestamp") long timestamp);

    /**
     * The service answers with a bare boolean for the clear.
     */
    @GET("marker/clear/")
    Call<Boolean> clearMarker(@Query("user_id") String userId, @Query("key") String key,
                              @Query("timestamp") long timestamp);

    /**
     * The whole URL, query included, is built by the caller and replaces the base URL.
     */
    @GET
    Call<String> setDMP(@Url String url);

    // saved list of a signed-in user
    @GET("user/saved/")
    Call<SavedListModal> getSavedList(@Query("user_id") String userId, @Query("timestamp") long timestamp);

    /**
     * The id is a list id from the lists returned by getSavedList.
     */
    @GET("user/saved/list/")
    Call<SavedItemModal> getSaveList(@Query("user_id") String userId, @Query("id") String listId,
                                     @Query("timestamp") long timestamp);

    /**
     * app and type tell the service what kind of asset is saved; add and remove share the
     * RemoveAssets answer model.
     */
    @GET("user/saved/add/")
    Call<RemoveAssets> addAssets(@Query("user_id") String userId, @Query("id") String assetId,
                                 @Query("app") String app, @Query("type") String type,
                                 @Query("timestamp") long timestamp);

    /**
     * Takes the same parameters as addAssets, so an asset is removed with the values used to add
     * it.
     */
    @GET("user/saved/remove/")
    Call<RemoveAssets> removeAssets(@Query("user_id") String userId, @Query("id") String assetId,
                                    @Query("app") String app, @Query("type") String type,
                                    @Query("timestamp") long timestamp);

    // notification service: register and token_refresh, topics, subscribe, unsubscribe
    @GET
    Call<DeviceRegiTokenModel> registerDeviceWithToken(@Url String url);

    /**
     * The topic list and the subscribe and unsubscribe calls all take full URLs built by the
     * caller.
     */
    @GET
    Call<NewTopicModel> getTopicList(@Url String url);

    @GET
    Call<DeviceRegiTokenModel> subscribeTopic(@Url String url);

    /**
     * Subscribe and unsubscribe both answer with the same DeviceRegiTokenModel as registration.
     */
    @GET
    Call<DeviceRegiTokenModel> unSubscribeTopic(@Url String url);

    /**
     * Weather data comes from a full URL, so it need not live under the news base URL.
     */
    @GET
    Call<WeatherMapModelData> getWeatherMapData(@Url String url);

    /**
     * Carries no timestamp, unlike the per-user calls; id, version and platform pick the profile.
     */
    @GET("app/profile/")
    Call<AppProfile> getProfileData(@Query("id") String profileId, @Query("version") String version,
                                    @Query("platform") String platform);

    /**
     * The answer is a bare JSON array, parsed straight into a list of Result.
     */
    @GET("video/resume/")
    Call<ArrayList<Result>> getResumeWatching(@Query("user_id") String userId,
                                              @Query("timestamp") long timestamp);

    /**
     * Recommendations are asked for by both user id and device id.
     */
    @GET("dmp/recommendations/")
    Call<RecommendedModal> getRecommended(@Query("user_id") String userId, @Query("device_id") String deviceId,
                                          @Query("timestamp") long timestamp);
}
