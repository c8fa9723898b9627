// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    /** The error a load without an ad unit id ends with. */
    public static LoadAdError missingAdUnit() {
        return new LoadAdError("Missing ad unit id.");
    }
}
