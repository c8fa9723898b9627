package com.zallerio.basecode.WeatherMap;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Weather tile layer of the map. OWM_TILE_URL is the tile address the weather-map service
 * answered, a pattern taking the layer, zoom, x and y (e.g. ".../%s/%d/%d/%d.png").
 */
public class TransparentTileOWM extends UrlTileProvider {

    public static String OWM_TILE_URL = "";
    private final String tileType;

    public TransparentTileOWM(String tileType) {
        super(256, 256);
        this.tileType = tileType;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        URL tileUrl = null;
        try {
            // Locale.US keeps the numbers in ASCII digits on any device locale. The arguments go
            // in the order the pattern expects: layer, zoom, x, y.
            tileUrl = new URL(String.format(Locale.US, OWM_TILE_URL, tileType, zoom, x, y));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // This is null when the formatted string is not a valid URL, and the map then draws no
        // tile at that spot.
        return tileUrl;
    }
}
