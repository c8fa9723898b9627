// Stand-in for Google Play services' com.google.android.gms.security.ProviderInstaller: the JVM's own TLS provider is current, so there is nothing to install.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
        // The platform security provider is used as it is.
    }
}
