package com.zallerio.basecode.view.fragments.weather;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.CallbackResponse;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.utility.RequestVolley;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shared part of the weather cards: inflates the card layout, colours it from the block and
 * fetches the weather feed for the user's zip code. Each card binds its own fields.
 */
public abstract class WeatherCardBaseClass implements CallbackResponse {

    /**
     * Request tag. onNetworkResponse ignores responses carrying any other tag.
     */
    private static final String WEATHER_FEED = "weather_feed";

    protected Activity activity;
    protected BlocksModel blocksModel;
    protected SetUpModel setUpModel;
    protected WeatherDataModel weatherDataModel;
    protected SettingZipcodeListener settingZipcodeListener;
    protected UtilityClass utility;
    protected View view;

    public WeatherCardBaseClass(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        this.activity = activity;
        this.blocksModel = blocksModel;
        this.setUpModel = setUpModel;
        this.weatherDataModel = weatherDataModel;
        this.settingZipcodeListener = settingZipcodeListener;
        utility = new UtilityClass(activity);
        // The view is not attached to the holder; callers add getView() themselves.
        view = LayoutInflater.from(activity).inflate(layoutId, weatherHolder.cardViewHolder, false);

        // A missing or unparseable background colour is logged, and the layout's background is
        // kept.
        try {
            view.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every card layout has a title; the block title replaces the default one
        TextView tvWeatherTitle = view.findViewById(R.id.tvWeatherTitle);
        // An empty block title keeps the title text from the layout.
        if (!utility.isNullOrEmpty(blocksModel.getTitle()))
            tvWeatherTitle.setText(blocksModel.getTitle());
        setTextColor(tvWeatherTitle, blocksModel.getTextColor());
    }

    public View getView() {
        return view;
    }

    /**
     * Requests the feed for the zip code in use (saved one, else the block's, else the feed's).
     */
    protected void fetchWeather(String feedUrl) {
        // With no feed url no request is sent, and the card keeps its layout text.
        if (utility.isNullOrEmpty(feedUrl))
            return;
        String zipCode = utility.getUpdatedZipCode(activity, blocksModel, weatherDataModel);
        new RequestVolley(this, utility).getDataFromServer(utility.getWeatherUrl(feedUrl, zipCode), WEATHER_FEED, false);
    }

    @Override
    public void onNetworkResponse(String response, boolean isError, String requestType, boolean isRefresh) {
        // Error responses leave the card as it was.
        if (isError || !WEATHER_FEED.equalsIgnoreCase(requestType))
            return;
        try {
            JSONObject weatherJson = new JSONObject(response);
            // The location line is shared by the cards that have one
            TextView tvWeatherLocation = view.findViewById(R.id.tvWeatherLocation);
            // The location is set before bindWeather, so it still shows when binding the card's
            // own fields throws.
            if (tvWeatherLocation != null)
                tvWeatherLocation.setText(weatherJson.optString("location"));
            bindWeather(weatherJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the card from the fetched feed.
     */
    protected abstract void bindWeather(JSONObject weatherJson) throws JSONException;

    /**
     * Feed temperatures are in Fahrenheit; shown in Celsius when the user picked "C".
     */
    protected String getTemperature(double temp) {
        // Only a saved "C", in any case, converts. An unset preference defaults to an empty
        // string, which shows Fahrenheit rounded to 0 places. Both branches append only the degree
        // sign, with no unit letter.
        if (SharedPreferenceHelper.getSharedPreferenceString(activity, "temp_unit", "").equalsIgnoreCase("C"))
            return utility.convertToCelcious((float) temp) + "°";
        return utility.roundFloatValue((float) temp, 0) + "°";
    }

    /**
     * An invalid or null colour is logged and the view keeps its current colour. Callers can
     * therefore pass block colours without checking them.
     */
    protected void setTextColor(TextView textView, String color) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setBackgroundColor(View view, String color) {
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
