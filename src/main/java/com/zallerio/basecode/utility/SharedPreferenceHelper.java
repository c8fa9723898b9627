/*
 * Static one-line wrappers over the default SharedPreferences of the given context; a getter
 * returns defValue when the key is missing. Setters commit with apply, so the new value is
 * readable at once while the disk write happens later.
 */
package com.zallerio.basecode.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values of the app's default preferences.
 */
public class SharedPreferenceHelper {

    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        // A key stored earlier with another type makes SharedPreferences throw ClassCastException
        // here rather than return defValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
