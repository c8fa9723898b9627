package com.zallerio.basecode.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Gives a context whose resources are those of the given language; the activity itself
     * keeps its own.
     */
    public static Context setLocale(Activity activity, String language) {
        // A copy of the current configuration, so only the locale differs and the activity's own
        // configuration is left as it was.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return activity.createConfigurationContext(configuration);
    }
}
