// Stand-in for Google Maps' com.google.android.gms.maps.model.TileOverlay: an overlay on the map, drawn from its tile provider.
package com.google.android.gms.maps.model;

public class TileOverlay {
    private final TileProvider tileProvider;

    public TileOverlay(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
