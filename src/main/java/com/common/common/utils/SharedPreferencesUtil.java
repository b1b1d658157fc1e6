/*
 * Every accessor first picks a file with prefs and then, for reads, checks the stored value's type
 * with read; one shared instance serves all callers and keeps no state of its own.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import appbase.AppContext;

/**
 * The app's SharedPreferences. The *WithTag forms use the tag as the file name; the forms without
 * a Context use AppContext's. A read gives the default when the key holds a value of another type.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context, String tag) {
        // A null context falls back to AppContext, which must have been initialised, or the next
        // call on it throws NullPointerException.
        Context ctx = context != null ? context : AppContext.getContext();
        // Without a tag the file is the package name plus "_preferences", e.g.
        // "com.example.game_preferences", the name Android's default preferences use.
        String name = tag != null ? tag : ctx.getPackageName() + "_preferences";
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static <T> T read(SharedPreferences prefs, String key, T defValue, Class<T> type) {
        // getAll returns a map of every entry; a missing key gives null, which isInstance rejects,
        // so the default comes back.
        Object value = prefs.getAll().get(key);
        // The type must match exactly: an Integer 5 read through getLong gives the default, as an
        // Integer is not a Long.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public String getString(Context context, String key, String defValue) {
        return read(prefs(context, null), key, defValue, String.class);
    }

    public void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context, null).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return read(prefs(context, null), key, defValue, Integer.class);
    }

    public void setInt(Context context, String key, int value) {
        prefs(context, null).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return read(prefs(context, null), key, defValue, Long.class);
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
        return read(prefs(null, null), key, defValue, Boolean.class);
    }

    /**
     * Each tag names its own file, so the same key under different tags holds separate values.
     */
    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        return read(prefs(null, tag), key, defValue, Boolean.class);
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        prefs(null, tag).edit().putBoolean(key, value).apply();
    }

    public long getLongWithTag(String tag, String key, long defValue) {
        return read(prefs(null, tag), key, defValue, Long.class);
    }

    public void setLongWithTag(String tag, String key, long value) {
        prefs(null, tag).edit().putLong(key, value).apply();
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        return read(prefs(null, tag), key, defValue, String.class);
    }

    public void setStringWithTag(String tag, String key, String value) {
        prefs(null, tag).edit().putString(key, value).apply();
    }
}
