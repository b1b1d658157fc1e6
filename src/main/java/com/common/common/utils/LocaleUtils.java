/*
 * Reads the user's locale from a context's resource configuration, through one shared instance.
 */
package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    private Locale locale(Context context) {
        // Index 0 is the first, preferred locale of the configuration's list.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public String getLanguage(Context context) {
        // Only the language part, e.g. "en".
        return locale(context).getLanguage();
    }

    /**
     * Language and country, such as "en_US".
     */
    public String getLanguageCode(Context context) {
        return locale(context).toString();
    }
}
