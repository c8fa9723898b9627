// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastState (state codes).
package com.google.android.gms.cast.framework;

public class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int CONNECTED = 4;
}
