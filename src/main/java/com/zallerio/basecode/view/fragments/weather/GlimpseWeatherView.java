/*
 * Builds the weather-at-a-glance card on WeatherCardBaseClass. The base constructor inflates the
 * layout and sets its background and title, then this constructor fills in the block's image,
 * title, link text and colours and starts the feed request last. When the response arrives, the
 * base class sets the location line and calls bindWeather, which writes only the current
 * temperature and condition. A failure on that path is caught and printed by the base, and those
 * two views keep their layout text.
 */
package com.zallerio.basecode.view.fragments.weather;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Weather at a glance: the block's image, title and link text with the current temperature and
 * condition.
 */
public class GlimpseWeatherView extends WeatherCardBaseClass {

    /**
     * These two are fields because bindWeather fills them after the response; the other views are
     * set once here and stay local.
     */
    private TextView tvGlimpseTemp, tvGlimpseCondition;

    public GlimpseWeatherView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        ImageView ivGlimpseImage = view.findViewById(R.id.ivGlimpseImage);
        TextView tvGlimpseTitle = view.findViewById(R.id.tvGlimpseTitle);
        TextView tvGlimpseText = view.findViewById(R.id.tvGlimpseText);
        tvGlimpseTemp = view.findViewById(R.id.tvGlimpseTemp);
        tvGlimpseCondition = view.findViewById(R.id.tvGlimpseCondition);

        // A tablet uses its tablet image only when that image is non-empty; otherwise, on a phone
        // or on a tablet without one, the block image is used.
        utility.loadImageView(activity, AppController.isTablet(activity) && !utility.isNullOrEmpty(blocksModel.getImgTablet()) ? blocksModel.getImgTablet() : blocksModel.getBlockImage(), ivGlimpseImage, setUpModel);

        tvGlimpseTitle.setText(blocksModel.getTextTitle());
        setTextColor(tvGlimpseTitle, blocksModel.getTextTitleColor());
        // Only "center" and "right", in any case, change the gravity; any other value, null
        // included, keeps the layout's own alignment.
        if ("center".equalsIgnoreCase(blocksModel.getTextTitleAlign()))
            tvGlimpseTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        else if ("right".equalsIgnoreCase(blocksModel.getTextTitleAlign()))
            tvGlimpseTitle.setGravity(Gravity.END);

        tvGlimpseText.setText(blocksModel.getText());
        setTextColor(tvGlimpseText, blocksModel.getAccentColor());
        tvGlimpseText.setOnClickListener(v -> {
            // With a null or empty link the tap does nothing.
            if (!utility.isNullOrEmpty(blocksModel.getLink()))
                utility.openCustomTab(blocksModel.getLink(), activity);
        });
        setTextColor(tvGlimpseTemp, blocksModel.getTextColor());
        setTextColor(tvGlimpseCondition, blocksModel.getTextColorCondition());

        // Without weather data no request is made; the base fetchWeather also returns early on an
        // empty feed url.
        if (weatherDataModel != null)
            fetchWeather(weatherDataModel.getWeatherUrl());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) throws JSONException {
        // getJSONObject throws when "current" is missing, and onNetworkResponse catches that; the
        // opt calls give NaN or "" instead of throwing.
        JSONObject current = weatherJson.getJSONObject("current");
        tvGlimpseTemp.setText(getTemperature(current.optDouble("temp")));
        tvGlimpseCondition.setText(current.optString("condition"));
    }
}
