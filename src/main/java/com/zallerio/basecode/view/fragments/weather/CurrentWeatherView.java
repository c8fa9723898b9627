/*
 * The constructor finds the condition views and colours each one from the block's colour set, then
 * links the map text to WeatherMapActivity. After that it requests the feed at the model's weather
 * URL; with a null WeatherDataModel nothing is fetched. bindWeather fills every view from the
 * "current" object of the JSON it receives, except the update time, which comes from the feed's
 * top-level "updated" field. Temperatures go through getTemperature, and the other values are put
 * into string resources.
 */
package com.zallerio.basecode.view.fragments.weather;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.view.activities.WeatherMapActivity;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Current conditions card: temperature, condition and the details of the feed's "current" object;
 * its map link opens the weather map.
 */
public class CurrentWeatherView extends WeatherCardBaseClass {

    /**
     * Each field is written in bindWeather, so the views are kept past the constructor.
     */
    private TextView tvCurrentTemp, tvCurrentCondition, tvHighLow, tvFeelsLike, tvHumidity, tvWind, tvPrecipitation, tvUpdated;

    public CurrentWeatherView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        tvCurrentTemp = view.findViewById(R.id.tvCurrentTemp);
        tvCurrentCondition = view.findViewById(R.id.tvCurrentCondition);
        tvHighLow = view.findViewById(R.id.tvHighLow);
        tvFeelsLike = view.findViewById(R.id.tvFeelsLike);
        tvHumidity = view.findViewById(R.id.tvHumidity);
        tvWind = view.findViewById(R.id.tvWind);
        tvPrecipitation = view.findViewById(R.id.tvPrecipitation);
        tvUpdated = view.findViewById(R.id.tvUpdated);
        // Kept in a local variable, because the map link is only coloured and given a click
        // listener here.
        TextView tvWeatherMap = view.findViewById(R.id.tvWeatherMap);

        setTextColor(view.findViewById(R.id.tvWeatherLocation), blocksModel.getTextColorSecondary());
        setTextColor(tvCurrentTemp, blocksModel.getTextColor());
        setTextColor(tvCurrentCondition, blocksModel.getTextColorCondition());
        setTextColor(tvHighLow, blocksModel.getTextColorValue());
        setTextColor(tvFeelsLike, blocksModel.getTextColorValue());
        setTextColor(tvHumidity, blocksModel.getTextColorValue());
        setTextColor(tvWind, blocksModel.getTextColorValue());
        setTextColor(tvPrecipitation, blocksModel.getTextColorValue());
        setTextColor(tvUpdated, blocksModel.getTextColorSecondary());
        setTextColor(tvWeatherMap, blocksModel.getAccentColor());
        // Opens the map with no extras, so WeatherMapActivity gets nothing from this card.
        tvWeatherMap.setOnClickListener(v -> activity.startActivity(new Intent(activity, WeatherMapActivity.class)));

        if (weatherDataModel != null)
            fetchWeather(weatherDataModel.getWeatherUrl());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) throws JSONException {
        // getJSONObject throws when "current" is missing. Since it runs first, no view is changed
        // on such a feed.
        JSONObject current = weatherJson.getJSONObject("current");
        // optDouble gives NaN for a missing key, and that value is passed to getTemperature
        // unchanged.
        tvCurrentTemp.setText(getTemperature(current.optDouble("temp")));
        tvCurrentCondition.setText(current.optString("condition"));
        // High and low are each converted on their own and filled into one weather_high_low
        // string.
        tvHighLow.setText(activity.getString(R.string.weather_high_low, getTemperature(current.optDouble("high")), getTemperature(current.optDouble("low"))));
        tvFeelsLike.setText(activity.getString(R.string.weather_feels_like, getTemperature(current.optDouble("feels_like"))));
        // optInt gives 0 for a missing key, so absent humidity or precipitation shows as 0 instead
        // of leaving the view empty.
        tvHumidity.setText(activity.getString(R.string.weather_humidity, current.optInt("humidity")));
        tvWind.setText(activity.getString(R.string.weather_wind, current.optString("wind")));
        tvPrecipitation.setText(activity.getString(R.string.weather_precipitation, current.optInt("precipitation")));
        // "updated" is MM/dd/yyyy HH:mm:ss, the format dateDifference reads
        tvUpdated.setText(activity.getString(R.string.weather_updated, utility.dateDifference(weatherJson.optString("updated"))));
    }
}
