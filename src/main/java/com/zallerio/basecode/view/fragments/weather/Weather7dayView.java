/*
 * Builds the daily forecast card. After the shared setup, the constructor colours the location
 * line and requests the feed, and bindWeather turns the "daily" array into rows that can expand.
 * Each row starts closed. A tap goes through the row's listener to setDaySelected, which recolours
 * the row, flips its arrow, shows or hides its details and records the open row in selectedDay, so
 * at most one row is open at a time.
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
 * Daily forecast card: one row per day (as many as the block's "days"); a tap on a row selects it
 * and opens its details.
 */
public class Weather7dayView extends WeatherCardBaseClass {

    private LinearLayout llDaysContainer;
    /**
     * Holds the row whose details are open, or null when none is. Only setDaySelected and the
     * reset in bindWeather change it.
     */
    private View selectedDay;

    public Weather7dayView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        llDaysContainer = view.findViewById(R.id.llDaysContainer);
        setTextColor(view.findViewById(R.id.tvWeatherLocation), blocksModel.getTextColor());
        if (weatherDataModel != null)
            fetchWeather(weatherDataModel.getWeatherUrl());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) throws JSONException {
        JSONArray daily = weatherJson.getJSONArray("daily");
        int days = daily.length();
        try {
            // The block's day count can only lower the row count: a 10-day feed with "7" gives 7
            // rows, and with "14" it gives 10. A null or non-numeric value throws, is printed, and
            // every feed day is shown.
            days = Math.min(days, Integer.parseInt(blocksModel.getDays()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The old rows are removed and selectedDay is cleared with them, so it never points at a
        // removed row.
        llDaysContainer.removeAllViews();
        selectedDay = null;
        for (int i = 0; i < days; i++) {
            JSONObject day = daily.getJSONObject(i);
            View dayView = LayoutInflater.from(activity).inflate(R.layout.weather_day_item, llDaysContainer, false);
            ((TextView) dayView.findViewById(R.id.tvDayName)).setText(day.optString("day"));
            ((TextView) dayView.findViewById(R.id.tvDayCondition)).setText(day.optString("condition"));
            ((TextView) dayView.findViewById(R.id.tvDayHighLow)).setText(activity.getString(R.string.weather_high_low,
                    getTemperature(day.optDouble("high")), getTemperature(day.optDouble("low"))));
            TextView tvDayDetails = dayView.findViewById(R.id.tvDayDetails);
            tvDayDetails.setText(activity.getString(R.string.weather_day_details, day.optString("summary"),
                    day.optInt("precipitation"), day.optInt("humidity"), day.optString("wind")));
            setTextColor(tvDayDetails, blocksModel.getTextDetails());
            setBackgroundColor(dayView.findViewById(R.id.llDayDetails), blocksModel.getBgDetails());
            setTextColor(dayView.findViewById(R.id.tvDayArrow), blocksModel.getArrowColor());
            // Gives every new row the unselected colours, the down arrow and hidden details; this
            // also sets selectedDay to null.
            setDaySelected(dayView, false);
            dayView.findViewById(R.id.llDayRow).setOnClickListener(v -> {
                // One day is open at a time; a second tap closes it
                View previous = selectedDay;
                // Closing the previous row also clears selectedDay through setDaySelected.
                if (previous != null)
                    setDaySelected(previous, false);
                // A tap on the open row only closes it. With row A open, a tap on row B closes A
                // and opens B.
                if (previous != dayView)
                    setDaySelected(dayView, true);
            });
            llDaysContainer.addView(dayView);
        }
    }

    /**
     * The colour strings come from the block and pass through setTextColor and setBackgroundColor,
     * which print and skip any value Color.parseColor rejects, so a bad colour leaves that view
     * unchanged.
     */
    private void setDaySelected(View dayView, boolean selected) {
        String textColor = selected ? blocksModel.getTextRectangleSelected() : blocksModel.getTextRectangleUnselected();
        setBackgroundColor(dayView.findViewById(R.id.llDayRow), selected ? blocksModel.getBgRectangleSelected() : blocksModel.getBgRectangleUnselected());
        setTextColor(dayView.findViewById(R.id.tvDayName), textColor);
        setTextColor(dayView.findViewById(R.id.tvDayCondition), textColor);
        setTextColor(dayView.findViewById(R.id.tvDayHighLow), textColor);
        ((TextView) dayView.findViewById(R.id.tvDayArrow)).setText(selected ? R.string.weather_arrow_up : R.string.weather_arrow_down);
        dayView.findViewById(R.id.llDayDetails).setVisibility(selected ? View.VISIBLE : View.GONE);
        selectedDay = selected ? dayView : null;
    }
}
