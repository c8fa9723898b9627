package com.zallerio.basecode.model.weather_card;

/**
 * Answer of the weather-map service: location is the tile URL of the asked layer.
 */
public class WeatherMapModelData {
    /**
     * Null when the answer lacks location; check before loading the tile.
     */
    private String location;

    public String getLocation() {
        return location;
    }
}
