package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import appbase.AppContext;

/**
 * The app's SharedPreferences. The *WithTag forms use the tag as the file name; the forms without
 * a Context use AppContext's. A read of the wrong type throws, as SharedPreferences does.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context, String tag) {
        Context ctx = context != null ? context : AppContext.getContext();
        String name = tag != null ? tag : ctx.getPackageName() + "_preferences";
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context, null).getString(key, defValue);
    }

    public void setString(Context context, String key, String value) {
        prefs(context, null).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context, null).getInt(key, defValue);
    }

    public void setInt(Context context, String key, int value) {
        prefs(context, null).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context, null).getLong(key, defValue);
    }

    public void setLong(Context context, String key, long value) {
        prefs(context, null).edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public void setInt(String key, int value) {
        setInt(null, key, value);
    }

    public long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public void setLong(String key, long value) {
        setLong(null, key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs(null, null).getBoolean(key, defValue);
    }

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        return prefs(null, tag).getBoolean(key, defValue);
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        prefs(null, tag).edit().putBoolean(key, value).apply();
    }

    public long getLongWithTag(String tag, String key, long defValue) {
        return prefs(null, tag).getLong(key, defValue);
    }

    public void setLongWithTag(String tag, String key, long value) {
        prefs(null, tag).edit().putLong(key, value).apply();
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        return prefs(null, tag).getString(key, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        prefs(null, tag).edit().putString(key, value).apply();
    }
}
