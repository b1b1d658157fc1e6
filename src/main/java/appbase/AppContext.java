/*
 * Holds the application context set by init and reads settings and preferences for the rest of the
 * library; the preference methods pass a null context, which SharedPreferencesUtil replaces with
 * getContext, so init must run before them.
 */
package appbase;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

import config.ConfigSwitch;

/**
 * The embedding app's context. The app hands in its Application with init; the app type and the
 * app id are <meta-data> of its manifest (APP_TYPE, APP_ID).
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context, not the one passed in, so no Activity is held after it
        // ends.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppType() {
        // "" when the setting is absent.
        return ConfigSwitch.getString("APP_TYPE", "");
    }

    public static String getAid() {
        return ConfigSwitch.getString("APP_ID", "");
    }

    public static String getCurrentVersion(Context ctx) {
        try {
            // versionName from the package info, or "" on any lookup exception.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInt(String key, int defValue) {
        return SharedPreferencesUtil.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(key, value);
    }

    public static String getString(String key, String defValue) {
        return SharedPreferencesUtil.getInstance().getString(null, key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferencesUtil.getInstance().setString(null, key, value);
    }
}
