// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error a load without an ad unit id ends with. */
    public static LoadAdError missingAdUnit() {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Missing ad unit id.", "com.google.android.gms.ads");
    }
}
