/*
 * Reads settings from the app's manifest meta-data through PackageUtils. get gives null when a key
 * is absent or the lookup throws, and each typed getter then returns its default.
 */
package config;

import android.os.Bundle;

import appbase.AppContext;
import packageinfo.PackageUtils;

/**
 * Switches and settings that the embedding app gives as <meta-data> in its manifest.
 */
public class ConfigSwitch {

    /**
     * Any exception, such as a failed package lookup, ends up as null, so callers only ever see
     * the default.
     */
    private static Object get(String key) {
        try {
            Bundle metaData = PackageUtils.getApplicationInfo(AppContext.getContext()).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = get(key);
        // Boolean.parseBoolean is true only for "true" in any case, so a present value such as
        // "yes" or 1 gives false, not defValue.
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
