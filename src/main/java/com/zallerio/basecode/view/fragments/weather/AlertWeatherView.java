/*
 * The constructor finds the alert list container and the no-alert message in the card's view and
 * colours them and the alert bar from the block. It then requests the feed at the model's alert
 * URL. Without a WeatherDataModel it fetches nothing and the card keeps its layout's defaults.
 * bindWeather rebuilds the alert rows from the JSON object it is given.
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
 * Weather alerts card: one row per alert of the alert feed; a tap shows the alert's text.
 */
public class AlertWeatherView extends WeatherCardBaseClass {

    private LinearLayout llAlertContainer;
    private TextView tvNoAlert;

    public AlertWeatherView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        llAlertContainer = view.findViewById(R.id.llAlertContainer);
        tvNoAlert = view.findViewById(R.id.tvNoAlert);
        setTextColor(tvNoAlert, blocksModel.getTextColor());
        setBackgroundColor(view.findViewById(R.id.viewAlertBar), blocksModel.getAccentColor());
        if (weatherDataModel != null)
            fetchWeather(weatherDataModel.getAlertUrl());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) throws JSONException {
        JSONArray alerts = weatherJson.getJSONArray("alerts");
        // Old rows are removed first, so a second bind replaces the list instead of adding to it.
        llAlertContainer.removeAllViews();
        // An empty array shows the no-alert message and adds no rows.
        tvNoAlert.setVisibility(alerts.length() > 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject alert = alerts.getJSONObject(i);
            View alertView = LayoutInflater.from(activity).inflate(R.layout.weather_alert_item, llAlertContainer, false);
            TextView tvAlertHeadline = alertView.findViewById(R.id.tvAlertHeadline);
            TextView tvAlertDate = alertView.findViewById(R.id.tvAlertDate);
            // optString gives an empty string for a missing key, so an alert without a title or
            // description still gets a row.
            tvAlertHeadline.setText(alert.optString("title"));
            // The raw "issued" value is formatted by getWeatherAlertDate and put into the
            // weather_alert_issued string.
            tvAlertDate.setText(activity.getString(R.string.weather_alert_issued, utility.getWeatherAlertDate(alert.optString("issued"))));
            setTextColor(tvAlertHeadline, blocksModel.getAccentColor());
            setTextColor(tvAlertDate, blocksModel.getTextColor());
            // Each row keeps its own description, so a tap opens the dialog with that alert's text
            // and a single button.
            String description = alert.optString("description");
            alertView.setOnClickListener(v -> utility.showWeatherDialogWithSingleButton(description, 0, null, blocksModel));
            llAlertContainer.addView(alertView);
        }
    }
}
