/*
 * Builds the hourly forecast card. After the shared setup in WeatherCardBaseClass, the constructor
 * keeps the column container, colours the location line and requests the feed. On each response,
 * bindWeather empties the container and inflates one column per entry of the "hourly" array, so
 * the feed decides how many columns there are.
 */
package com.zallerio.basecode.view.fragments.weather;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Hourly forecast card: one column per hour of the feed's "hourly" list.
 */
public class HourlyView extends WeatherCardBaseClass {

    /**
     * Rebuilt on every response, with one child per hourly entry.
     */
    private LinearLayout llHourlyContainer;

    public HourlyView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        llHourlyContainer = view.findViewById(R.id.llHourlyContainer);
        setTextColor(view.findViewById(R.id.tvWeatherLocation), blocksModel.getTextColor());
        if (weatherDataModel != null)
            fetchWeather(weatherDataModel.getWeatherUrl());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) throws JSONException {
        JSONArray hourly = weatherJson.getJSONArray("hourly");
        // Clearing first keeps a repeated response from adding a second set of columns.
        llHourlyContainer.removeAllViews();
        for (int i = 0; i < hourly.length(); i++) {
            JSONObject hour = hourly.getJSONObject(i);
            // The item is inflated against the container for its layout params but not attached,
            // so the addView below adds it once.
            View hourView = LayoutInflater.from(activity).inflate(R.layout.weather_hourly_item, llHourlyContainer, false);
            TextView tvHourTime = hourView.findViewById(R.id.tvHourTime);
            TextView tvHourTemp = hourView.findViewById(R.id.tvHourTemp);
            TextView tvHourCondition = hourView.findViewById(R.id.tvHourCondition);
            TextView tvHourPrecipitation = hourView.findViewById(R.id.tvHourPrecipitation);
            tvHourTime.setText(hour.optString("time"));
            // getTemperature shows Celsius only when the saved unit is "C"; otherwise it shows the
            // feed value rounded.
            tvHourTemp.setText(getTemperature(hour.optDouble("temp")));
            tvHourCondition.setText(hour.optString("condition"));
            // optInt reads a missing precipitation as 0, so the column still shows a number.
            tvHourPrecipitation.setText(activity.getString(R.string.weather_precipitation_short, hour.optInt("precipitation")));
            setTextColor(tvHourTime, blocksModel.getTextColor());
            // Only the temperature takes the accent colour; the other three lines use the text
            // colour.
            setTextColor(tvHourTemp, blocksModel.getAccentColor());
            setTextColor(tvHourCondition, blocksModel.getTextColor());
            setTextColor(tvHourPrecipitation, blocksModel.getTextColor());
            llHourlyContainer.addView(hourView);
        }
    }
}
