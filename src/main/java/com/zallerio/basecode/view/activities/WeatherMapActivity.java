/*
 * Shows a map centred on the device's last known location, with a weather tile layer the user
 * picks from five tabs. Start-up runs onCreate, then fetchLocation, which asks for permission if
 * needed and is retried from onRequestPermissionsResult. Next come getMapAsync and onMapReady,
 * which place the camera and marker and request the tile URL for the current layer. Each tab tap
 * sets tileType, sends a new request, restyles the tabs and clears the map; the response then adds
 * a TransparentTileOWM overlay and stores the URL in static fields. currentLocation and googleMap
 * are shared by all these steps and stay null until their callbacks fire.
 */
package com.zallerio.basecode.view.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.tasks.Task;
import com.zallerio.basecode.R;
import com.zallerio.basecode.WeatherMap.TransparentTileOWM;
import com.zallerio.basecode.model.weather_card.WeatherMapModelData;
import com.zallerio.basecode.utility.RetrofitClientInstance;
import com.zallerio.basecode.utility.RetrofitGetData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherMapActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Set only in onMapReady and null until then, which refreshMap checks.
     */
    private GoogleMap googleMap;
    private static final int REQUEST_CODE = 101;
    /**
     * Set only when getLastLocation returns a non-null fix; getWeatherMapResponse skips its
     * request while this is null.
     */
    private Location currentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Layer name sent to the server and given to TransparentTileOWM. onClick sets it before each
     * request, and the response callback reads it again when the reply arrives, not when the
     * request was sent.
     */
    private String tileType = "clouds_new";
    /**
     * Static, so it holds the URL from the latest response and is shared by every instance of this
     * activity.
     */
    public static String Map_url = "";
    private LinearLayout llCloud, llPrecipitation, llSea, llWind, llTemp;
    private View viewWind, viewSea, viewPrecipitation, viewCloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        llCloud = findViewById(R.id.llCloud);
        llPrecipitation = findViewById(R.id.llPrecipitation);
        llSea = findViewById(R.id.llSea);
        llWind = findViewById(R.id.llWind);
        llTemp = findViewById(R.id.llTemp);
        viewWind = findViewById(R.id.viewWind);
        viewSea = findViewById(R.id.viewSea);
        viewPrecipitation = findViewById(R.id.viewPrecipitation);
        viewCloud = findViewById(R.id.viewCloud);
        // The starting state matches choosing the cloud layer: the matching default in tileType
        // and the highlighted cloud tab.
        viewCloud.setVisibility(View.INVISIBLE);
        llCloud.setBackground(getResources().getDrawable(R.drawable.text_border));
        llCloud.setOnClickListener(this);

        llPrecipitation.setOnClickListener(this);
        llSea.setOnClickListener(this);
        llWind.setOnClickListener(this);
        llTemp.setOnClickListener(this);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        fetchLocation();
    }

    private void fetchLocation() {
        // Carries on if either fine or coarse location is granted; only fine location is requested
        // when both are missing.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request permissions if not granted
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE
            );
            // Stops here until the user answers; onRequestPermissionsResult calls fetchLocation
            // again on a grant.
            return;
        }

        Task<Location> task = mFusedLocationClient.getLastLocation();
        task.addOnSuccessListener(location -> {

            // getLastLocation can yield null when no fix is cached. In that case the map is never
            // loaded and no weather request is made.
            if (location != null) {
                currentLocation = location;
                Toast.makeText(getApplicationContext(),
                        currentLocation.getLatitude() + "" + currentLocation.getLongitude(),
                        Toast.LENGTH_SHORT).show();

                SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.myMap);
                // The map is requested only after currentLocation is set, so onMapReady can read
                // it without a null check.
                supportMapFragment.getMapAsync(WeatherMapActivity.this);

            }

        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;

        LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title("I am here!");
        // The camera ends centred on the location at zoom level 15.
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        map.addMarker(markerOptions);
        // First weather request, for whatever layer tileType holds, clouds_new by default.
        getWeatherMapResponse();
    }

    /**
     * The tileType parameter is ignored; the layer comes from the tileType field, which the caller
     * sets first.
     */
    protected void refreshMap(String tileType){
        // The map may not be ready yet when a layer is picked
        if (googleMap == null) {
            return;
        }
        // Removes the previous overlays and the location marker; the new layer's request, sent by
        // onClick just before, is answered after this.
        googleMap.clear();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the fine-location permission requested in
        // fetchLocation. A denial leaves the screen without a location or map.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Each case sets tileType before getWeatherMapResponse, because the request URL reads
            // the field. It then gives the tapped tab the text_border background and the other
            // four gray. All four views get their visibility set too, so the result never depends
            // on which tab was shown before.
            case R.id.llCloud:
                tileType = "clouds_new";
                getWeatherMapResponse();
                llCloud.setBackground(getResources().getDrawable(R.drawable.text_border));
                llPrecipitation.setBackgroundColor(getResources().getColor(R.color.gray));
                llSea.setBackgroundColor(getResources().getColor(R.color.gray));
                llWind.setBackgroundColor(getResources().getColor(R.color.gray));
                llTemp.setBackgroundColor(getResources().getColor(R.color.gray));
                viewCloud.setVisibility(View.INVISIBLE);
                viewPrecipitation.setVisibility(View.VISIBLE);
                viewWind.setVisibility(View.VISIBLE);
                viewSea.setVisibility(View.VISIBLE);

                refreshMap(tileType);
                break;
            case R.id.llPrecipitation:
                tileType = "precipitation_new";
                getWeatherMapResponse();
                llPrecipitation.setBackground(getResources().getDrawable(R.drawable.text_border));
                llCloud.setBackgroundColor(getResources().getColor(R.color.gray));
                llSea.setBackgroundColor(getResources().getColor(R.color.gray));
                llWind.setBackgroundColor(getResources().getColor(R.color.gray));
                llTemp.setBackgroundColor(getResources().getColor(R.color.gray));
                viewCloud.setVisibility(View.INVISIBLE);
                viewPrecipitation.setVisibility(View.INVISIBLE);
                viewWind.setVisibility(View.VISIBLE);
                viewSea.setVisibility(View.VISIBLE);
                refreshMap(tileType);
                break;
            case R.id.llSea:
                tileType = "pressure_new";
                getWeatherMapResponse();
                llSea.setBackground(getResources().getDrawable(R.drawable.text_border));
                llCloud.setBackgroundColor(getResources().getColor(R.color.gray));
                llPrecipitation.setBackgroundColor(getResources().getColor(R.color.gray));
                llWind.setBackgroundColor(getResources().getColor(R.color.gray));
                llTemp.setBackgroundColor(getResources().getColor(R.color.gray));
                viewCloud.setVisibility(View.VISIBLE);
                viewWind.setVisibility(View.VISIBLE);
                viewSea.setVisibility(View.INVISIBLE);
                viewPrecipitation.setVisibility(View.INVISIBLE);
                refreshMap(tileType);
                break;
            case R.id.llTemp:
                tileType = "temp_new";
                getWeatherMapResponse();
                llTemp.setBackground(getResources().getDrawable(R.drawable.text_border));
                llCloud.setBackgroundColor(getResources().getColor(R.color.gray));
                llSea.setBackgroundColor(getResources().getColor(R.color.gray));
                llWind.setBackgroundColor(getResources().getColor(R.color.gray));
                llPrecipitation.setBackgroundColor(getResources().getColor(R.color.gray));
                viewCloud.setVisibility(View.VISIBLE);
                viewWind.setVisibility(View.INVISIBLE);
                viewSea.setVisibility(View.VISIBLE);
                viewPrecipitation.setVisibility(View.VISIBLE);
                refreshMap(tileType);
                break;

            case R.id.llWind:
                tileType = "wind_new";
                getWeatherMapResponse();
                llWind.setBackground(getResources().getDrawable(R.drawable.text_border));
                llCloud.setBackgroundColor(getResources().getColor(R.color.gray));
                llSea.setBackgroundColor(getResources().getColor(R.color.gray));
                llPrecipitation.setBackgroundColor(getResources().getColor(R.color.gray));
                llTemp.setBackgroundColor(getResources().getColor(R.color.gray));
                viewCloud.setVisibility(View.VISIBLE);
                viewWind.setVisibility(View.INVISIBLE);
                viewSea.setVisibility(View.INVISIBLE);
                viewPrecipitation.setVisibility(View.VISIBLE);
                refreshMap(tileType);
                break;
        }
    }

    /**
     * Converts a latitude and longitude into Web Mercator tile indices (the standard slippy-map
     * formula) and returns them as a query fragment. x grows with longitude across 2^zoom columns;
     * y comes from the Mercator projection of latitude, with 0 at the north edge. E.g. lat 0, lon
     * 0, zoom 1: x = floor(180/360*2) = 1 and y = floor((1 - ln(0+1)/π)/2*2) = 1, giving
     * "&z=1&x=1&y=1".
     */
    public static String getTileNumber(final double lat, final double lon, final int zoom) {
        // 1 << zoom fits in an int only for zoom 0 to 30; at the zoom of 25 used below it is
        // 33554432.
        int xtile = (int) Math.floor((lon + 180) / 360 * (1 << zoom));
        int ytile = (int) Math.floor(
                (1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom));
        // Clamping keeps both indices within 0 to 2^zoom - 1. Latitudes beyond the Mercator limit
        // of about ±85.05°, such as the poles, and a longitude of exactly 180 would otherwise fall
        // outside that range.
        if (xtile < 0)
            xtile = 0;
        if (xtile >= (1 << zoom))
            xtile = ((1 << zoom) - 1);
        if (ytile < 0)
            ytile = 0;
        if (ytile >= (1 << zoom))
            ytile = ((1 << zoom) - 1);
        return "&z=" + zoom + "&x=" + xtile + "&y=" + ytile;

    }

    private void getWeatherMapResponse() {
        // No location yet (e.g. permission denied), nothing to request
        if (currentLocation == null) {
            return;
        }
        // Zoom 25 is passed to getTileNumber, so x and y name the tile under the current location
        // at that zoom; the layer name comes from tileType.
        String Map_api = "https://www.news-portal.example/tncms/webservice/v1//weather/openweathermap/?v=1.0" + "&layer=" + tileType + getTileNumber(currentLocation.getLatitude(), currentLocation.getLongitude(), 25);
        try {
            RetrofitGetData getData = RetrofitClientInstance.getRetrofitInstance().create(RetrofitGetData.class);
            getData.getWeatherMapData(Map_api).enqueue(new Callback<WeatherMapModelData>() {
                @Override
                public void onResponse(Call<WeatherMapModelData> call, Response<WeatherMapModelData> response) {
                    try {
                        // A reply outside 200–299 has a null body, so getLocation throws. The
                        // catch below only prints it, and no overlay is added.
                        Map_url = response.body().getLocation();
                        // A new overlay is added on each successful reply; earlier overlays are
                        // removed only when googleMap.clear() runs in refreshMap.
                        TransparentTileOWM tileProvider = new TransparentTileOWM(tileType);
                        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
                        TransparentTileOWM.OWM_TILE_URL = Map_url;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<WeatherMapModelData> call, Throwable t) {
                    // Network failures are logged only, and no overlay is added for this layer.
                    Log.e("TAG", "MapAPI  error :    " + t.toString());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
