// Stand-in for Google Maps' com.google.android.gms.maps.model.UrlTileProvider: the subclass gives each tile's image URL.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {

    public UrlTileProvider(int width, int height) {
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
