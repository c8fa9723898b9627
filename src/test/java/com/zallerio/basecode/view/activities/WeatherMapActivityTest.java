/*
 * Robolectric tests of the weather map screen, with the location service fed a simulated GPS fix
 * before each test. When fine location is granted at launch, the map gets one marker at that fix
 * and a cloud tile overlay, and a tap on the temperature control swaps in a temperature overlay.
 * When it is not granted, the screen asks for it and draws nothing until the grant result comes
 * in. Tile layers are read back from the address a tile provider builds, and a short settle loop
 * gives late updates time to land.
 */
package com.zallerio.basecode.view.activities;

import static com.zallerio.basecode.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WeatherMap.TransparentTileOWM;
import com.zallerio.basecode.WithNewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherMapActivityTest extends WithNewsServer {
    /**
     * The application context; the location service shadowed in the setup is taken from it, so the
     * activity sees the same simulated fix.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void simulateLocation() {
        // The fix's latitude is what the tests later expect on the marker, to within 1e-9; the
        // time is set to now so the fix is current.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.7817);
        location.setLongitude(-89.6501);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /**
     * Reaches the GoogleMap through the SupportMapFragment placed at R.id.myMap in the activity's
     * layout.
     */
    private static GoogleMap map(WeatherMapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.myMap)).getMap();
    }

    /** The tile layer an overlay draws, read from the address of one of its tiles. */
    private static String layer(TileOverlay overlay) {
        // Asks the provider for tile x=1, y=2 at zoom 3 and takes the path segment after "/tile/"
        // from an address ending "/3/1/2.png"; for example ".../tile/clouds_new/3/1/2.png" yields
        // "clouds_new". If the address does not match, replaceAll returns the whole URL, so a
        // failed assertion shows it.
        String url = ((TransparentTileOWM) overlay.getTileProvider()).getTileUrl(1, 2, 3).toString();
        return url.replaceAll(".*/tile/([^/]+)/3/1/2\\.png$", "$1");
    }

    /** Lets any later answer to the same click arrive. */
    private static void settle() throws InterruptedException {
        // Fifty passes of waitFor and a 10 ms sleep give about half a second, so a second overlay
        // added late would still be counted.
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
            Thread.sleep(10);
        }
    }

    @Test
    public void mapGetsMarkerAndLayerAndAnotherLayerReplacesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherMapActivity activity = Robolectric.buildActivity(WeatherMapActivity.class,
                new Intent(context, WeatherMapActivity.class)).setup().get();
        GoogleMap map = map(activity);

        // Waits for the first overlay. The marker and overlay checks that follow assume both are
        // placed by then.
        waitFor(() -> map.getTileOverlays().size() > 0);
        assertEquals(1, map.getMarkers().size());
        assertEquals(39.7817, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(1, map.getTileOverlays().size());
        assertEquals("clouds_new", layer(map.getTileOverlays().get(0)));

        // A temperature tap must leave exactly one overlay. Settling after the first one shows up
        // catches a new overlay added without the old one being removed.
        activity.findViewById(R.id.llTemp).performClick();
        waitFor(() -> map.getTileOverlays().size() > 0);
        settle();
        // one overlay, of the new layer
        assertEquals(1, map.getTileOverlays().size());
        assertEquals("temp_new", layer(map.getTileOverlays().get(0)));
    }

    @Test
    public void withoutPermissionItAsksAndLoadsTheMapOnceGranted() throws Exception {
        // No permission is granted here, so at setup the activity requests fine location instead
        // of loading the map.
        WeatherMapActivity activity = Robolectric.buildActivity(WeatherMapActivity.class,
                new Intent(context, WeatherMapActivity.class)).setup().get();
        GoogleMap map = map(activity);
        settle();
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The grant goes to the shadow before the callback runs, so any permission check made
        // inside the callback sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> map.getTileOverlays().size() > 0);
        assertEquals(1, map.getMarkers().size());
        assertEquals("clouds_new", layer(map.getTileOverlays().get(0)));
    }
}
