/*
 * Filled by MainFeedParser.getWeatherModelData from the feed's "weather" object. Each field is an
 * empty string when its key is missing, and the whole model is null when that object is absent or
 * is not an object.
 */
package com.zallerio.basecode.model;

import java.io.Serializable;

/**
 * Weather settings of the feed: default zip code, native weather page switch and data urls.
 */
public class WeatherDataModel implements Serializable {

    private String zipCode;
    /**
     * Kept as text; callers decide which value turns the native weather page on.
     */
    private String nativePage;
    /**
     * Separate from weatherPageUrl in SetUpModel, which comes from set_up.
     */
    private String weatherUrl;
    private String alertUrl;

    public WeatherDataModel() {
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getNativePage() {
        return nativePage;
    }

    public void setNativePage(String nativePage) {
        this.nativePage = nativePage;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public String getAlertUrl() {
        return alertUrl;
    }

    public void setAlertUrl(String alertUrl) {
        this.alertUrl = alertUrl;
    }
}
