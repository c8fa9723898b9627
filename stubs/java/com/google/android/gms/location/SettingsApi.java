// Stand-in for Google Play services' com.google.android.gms.location.SettingsApi: the settings are met when Android's LocationManager has an enabled provider; otherwise the location settings screen resolves it.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    /**
     * Ignores the request, so its priority never matters, and never answers
     * SETTINGS_CHANGE_UNAVAILABLE; the real check weighs the request.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        for (String provider : locationManager.getAllProviders()) {
            if (locationManager.isProviderEnabled(provider)) {
                enabled = true;
            }
        }
        Status status = enabled ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
