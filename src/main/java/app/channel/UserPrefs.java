/*
 * Wraps the private preferences file named UserPrefs, always opened through the application
 * context; getInstance makes a new wrapper on each call.
 */
package app.channel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The C++ game's own preferences file, where a C_GAME_APP keeps its user_* values.
 */
public class UserPrefs {
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
