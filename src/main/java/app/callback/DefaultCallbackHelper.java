/*
 * Connects the game to the engine and to app storage: dispatchCallback and dispatchListCallback
 * both go through send, which wraps an event code and its values in one JSON message for
 * GameEngine.onSdkMessage. updateRecord and saveStringValue write strings, named key plus a time
 * code, into the app preferences.
 */
package app.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.PriceUtils;
import appbase.AppContext;
import engine.GameEngine;

/**
 * Delivers each event to the game through the engine's bridge as JSON: {"id":..,"values":..},
 * with no values for a null map. Values the game saves go to the app's preferences.
 */
public class DefaultCallbackHelper extends CallbackHelper {
    private final Gson gson = new Gson();
    /**
     * Prefix of every saved name; protected so GameCallbackHelper saves under the same names in
     * its own file.
     */
    protected String key = "";
    private int platformType;

    @Override
    public void updateRecord(String timeCode, int playTime, String params) {
        // Packs both values into one string, e.g. playTime 120 and params "lv=3" become
        // "120|lv=3".
        saveStringValue(timeCode, playTime + "|" + params);
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void saveStringValue(String timeCodeSaved, String timeSaved) {
        AppContext.putString(key + timeCodeSaved, timeSaved);
    }

    @Override
    public void setPlatformType(int type) {
        platformType = type;
    }

    @Override
    public void release() {
        // Clears the shared instance, so getCurrentState returns 0 from then on.
        instance = null;
    }

    @Override
    public int handleResultCode(int requestCode, String configCode) {
        // A number in configCode wins, trimmed first; null or non-numeric text falls back to
        // requestCode, e.g. " 7" gives 7.
        return PriceUtils.parseInt(configCode, requestCode);
    }

    @Override
    public int getStatusForCode(int requestCode) {
        // Passing null makes parseInt fail, so this returns requestCode unchanged.
        return handleResultCode(requestCode, null);
    }

    @Override
    public int getVersionCode() {
        try {
            // Any thrown exception, such as from a context not yet set, gives 0; the long version
            // code is cut to int.
            return (int) AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1 while this helper is the one in use, 0 once released.
     */
    @Override
    public int getCurrentState() {
        return instance == this ? 1 : 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void dispatchListCallback(String code, List<Map<String, String>> list) {
        send(code, list);
    }

    @Override
    public void dispatchCallback(String code, HashMap<String, Object> mapParam) {
        send(code, mapParam);
    }

    private void send(String code, Object values) {
        JsonObject message = new JsonObject();
        message.addProperty("id", code);
        if (values != null) {
            message.add("values", gson.toJsonTree(values));
        }
        GameEngine.onSdkMessage(message.toString());
    }
}
