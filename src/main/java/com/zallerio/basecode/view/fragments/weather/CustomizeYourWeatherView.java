/*
 * Reads and writes three shared preferences: "zipCode", "updatedZipCode" and "temp_unit". Saving a
 * zip code writes the first two and shows a confirmation. Tapping a unit writes "temp_unit" and
 * recolours the two unit tiles. After either change, settingZipcodeListener is given a zip code.
 * The card fetches no feed itself.
 */
package com.zallerio.basecode.view.fragments.weather;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.SettingZipcodeListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.WeatherDataModel;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.view.adapterViewHolder.WeatherHolder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Weather settings card: the zip code the weather cards use and the temperature unit.
 */
public class CustomizeYourWeatherView extends WeatherCardBaseClass {

    /**
     * The zip field is read and cleared by the save button, and the two unit tiles are recoloured
     * whenever the unit changes.
     */
    private EditText etZipCode;
    private TextView tvZipMessage, tvUnitF, tvUnitC;

    public CustomizeYourWeatherView(Activity activity, BlocksModel blocksModel, WeatherHolder weatherHolder, int layoutId, SetUpModel setUpModel, WeatherDataModel weatherDataModel, ArrayList notificationTopicList, SettingZipcodeListener settingZipcodeListener) {
        super(activity, blocksModel, weatherHolder, layoutId, setUpModel, weatherDataModel, notificationTopicList, settingZipcodeListener);
        etZipCode = view.findViewById(R.id.etZipCode);
        tvZipMessage = view.findViewById(R.id.tvZipMessage);
        tvUnitF = view.findViewById(R.id.tvUnitF);
        tvUnitC = view.findViewById(R.id.tvUnitC);
        Button btnSaveZip = view.findViewById(R.id.btnSaveZip);

        setTextColor(tvZipMessage, blocksModel.getTextColor());
        setBackgroundColor(btnSaveZip, blocksModel.getAccentColor());
        setTextColor(btnSaveZip, blocksModel.getAccentColorText());

        // The card is rebuilt on every bind; "updatedZipCode" keeps the confirmation until the
        // feed list is built again.
        String updatedZipCode = SharedPreferenceHelper.getSharedPreferenceString(activity, "updatedZipCode", "");
        // A saved zip code leaves "updatedZipCode" non-empty, so the rebuilt card shows
        // weather_zip_updated with that code. With the key empty, the card shows
        // weather_showing_for with the zip code from getUpdatedZipCode.
        if (updatedZipCode.length() > 0)
            tvZipMessage.setText(activity.getString(R.string.weather_zip_updated, updatedZipCode));
        else
            tvZipMessage.setText(activity.getString(R.string.weather_showing_for, utility.getUpdatedZipCode(activity, blocksModel, weatherDataModel)));
        // Colours the tiles from the stored unit as the card is built, so the selection matches
        // what was saved before.
        setUnitSelected();

        btnSaveZip.setOnClickListener(v -> {
            String zipCode = etZipCode.getText().toString().trim();
            // Input is trimmed first, so a blank or all-space entry changes nothing and shows no
            // message.
            if (zipCode.length() == 0)
                return;
            // The same code goes to both keys: "zipCode" for later reads and "updatedZipCode" for
            // the confirmation message.
            SharedPreferenceHelper.setSharedPreferenceString(activity, "zipCode", zipCode);
            SharedPreferenceHelper.setSharedPreferenceString(activity, "updatedZipCode", zipCode);
            etZipCode.setText("");
            tvZipMessage.setText(activity.getString(R.string.weather_zip_updated, zipCode));
            if (settingZipcodeListener != null)
                settingZipcodeListener.setZipCode(zipCode);
        });
        tvUnitF.setOnClickListener(v -> setTemperatureUnit("F"));
        tvUnitC.setOnClickListener(v -> setTemperatureUnit("C"));
    }

    /**
     * The order matters: the unit is stored first, then setUnitSelected reads it back to recolour
     * the tiles. The listener is then given the current zip code, not the unit.
     */
    private void setTemperatureUnit(String unit) {
        SharedPreferenceHelper.setSharedPreferenceString(activity, "temp_unit", unit);
        setUnitSelected();
        // The other cards show the new unit once they are bound again
        if (settingZipcodeListener != null)
            settingZipcodeListener.setZipCode(utility.getUpdatedZipCode(activity, blocksModel, weatherDataModel));
    }

    private void setUnitSelected() {
        // Only "C", in either case, counts as Celsius. An unset value ("") or "F" shows
        // Fahrenheit; for example, "c" selects the C tile.
        boolean celsius = SharedPreferenceHelper.getSharedPreferenceString(activity, "temp_unit", "").equalsIgnoreCase("C");
        // The tile for the active unit gets the selected background and text colours, and the
        // other tile gets the unselected pair.
        setBackgroundColor(tvUnitF, celsius ? blocksModel.getBgRectangleUnselected() : blocksModel.getBgRectangleSelected());
        setTextColor(tvUnitF, celsius ? blocksModel.getTextRectangleUnselected() : blocksModel.getTextRectangleSelected());
        setBackgroundColor(tvUnitC, celsius ? blocksModel.getBgRectangleSelected() : blocksModel.getBgRectangleUnselected());
        setTextColor(tvUnitC, celsius ? blocksModel.getTextRectangleSelected() : blocksModel.getTextRectangleUnselected());
    }

    @Override
    protected void bindWeather(JSONObject weatherJson) {
        // This card fetches nothing
    }
}
