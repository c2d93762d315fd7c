package com.microblink.locale;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language the library is set to (the default locale) to resources.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * Sets the default locale on the configuration of the given resources, if it is not set already.
     * @param resources resources whose strings should follow the default locale
     */
    @SuppressWarnings("deprecation")
    public static void setLanguageConfiguration(Resources resources) {
        Locale locale = Locale.getDefault();
        Configuration config = new Configuration(resources.getConfiguration());
        if (!locale.equals(config.locale)) {
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
