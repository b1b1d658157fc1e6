/*
 * Keeps the online configuration in memory and in SharedPreferences, so parameters survive
 * restarts and load lazily. Fresh server results go through updateRequestCache or
 * mergeLocalConfig, which store the AB object and the main JSON (passed through
 * OnlineLogUtil.encrypt) and then call applyOnlineConfig. That call rebuilds onlineParams,
 * abParams and the AB key list, then overlays values from downloaded OSS files. getOnlineParam and
 * getAllOnlineParams rebuild the maps from the stored JSON the first time they run. Expiry, fetch
 * timestamp and version are held in fields, read from preferences on first access, and combined by
 * getRemainingCacheTime.
 */
package onlineconfig;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import appbase.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stats.EventFilterManager;
import codec.StringDecoder;

public class OnlineConfigCache {
    private static final String timestampKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String expiryKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String versionKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Values from the AB config object plus "<key>_RETRY_COUNT" entries added by setRetryCount;
     * stays null until applyAbConfig parses a non-empty AB JSON.
     */
    private ConcurrentHashMap<String, String> abParams;
    /**
     * Null means not yet read from preferences; it is added to a millisecond elapsedRealtime
     * stamp, so it is treated as milliseconds.
     */
    private Long cacheExpiry;
    private String cachedVersion;
    /**
     * SystemClock.elapsedRealtime value recorded by the last saveCacheExpiry; null means not yet
     * read from preferences.
     */
    private Long fetchTimestamp;
    /**
     * AB keys in parse order; getOnlineParamKeys hands out this same list, so callers see later
     * clears and removals.
     */
    private List<String> onlineParamKeys = new ArrayList(4);
    /**
     * Volatile so a write by markOnlineParamsReceived on one thread is visible to
     * isOnlineParamsReceived on another.
     */
    private volatile boolean onlineParamsReceived = false;
    /**
     * Null is the signal for the lazy load in the getters; applyOnlineConfig always leaves it
     * non-null.
     */
    private ConcurrentHashMap<String, String> onlineParams;
    private String requestHash;

    /**
     * An empty or "{}" online JSON leaves the current map untouched, while a parse failure or
     * non-object JSON (the cast throws) clears it. The AB config and the OSS overlay are applied
     * in every case, with OSS last so its values replace same-named keys.
     */
    private void applyOnlineConfig(String onlineJson, String abJson) {
        String value;
        if (this.onlineParams == null) {
            this.onlineParams = new ConcurrentHashMap();
        }
        if (!(TextUtils.isEmpty(onlineJson) || "{}".equals(onlineJson))) {
            try {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(onlineJson);
                // Cleared only after parsing succeeds, so keys absent from the new JSON are
                // dropped.
                this.onlineParams.clear();
                for (String key : jsonObject.keySet()) {
                    value = "";
                    JsonElement jsonElement = jsonObject.get(key);
                    // Primitives are stored by getAsString, so "abc" keeps no quotes and 5 becomes
                    // "5". Objects and arrays keep their JSON text. A JSON null is not a
                    // primitive, so it is stored as the text "null".
                    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                        value = jsonElement.getAsString();
                    } else if (jsonElement != null) {
                        value = jsonElement.toString();
                    }
                    if (!(value == null || key == null)) {
                        this.onlineParams.put(key, value);
                    }
                }
                // Passes the raw element, which is null when the key is absent.
                EventFilterManager.getInstance().updateFilter(jsonObject.get("nds_event_filter"));
            } catch (Exception e) {
                this.onlineParams.clear();
            }
        }
        applyAbConfig(abJson);
        OssConfigLoader.loadOssConfigMapper(this.onlineParams);
    }

    /**
     * On success, a fresh map replaces abParams and drops any retry counts set earlier. Empty
     * input or any exception clears both the map and the key list. A non-object root or a
     * non-primitive value makes a Gson getter throw, so one bad value discards the whole AB set.
     */
    private void applyAbConfig(String abJson) {
        JsonObject abObject;
        try {
            if (!TextUtils.isEmpty(abJson) && (abObject = new JsonParser().parse(abJson).getAsJsonObject()) != null) {
                this.abParams = new ConcurrentHashMap(4);
                this.onlineParamKeys.clear();
                for (String key : abObject.keySet()) {
                    this.onlineParamKeys.add(key);
                    this.abParams.put(key, abObject.get(key).getAsString());
                }
                OnlineLogUtil.log(this.abParams.toString());
                return;
            }
        } catch (Exception e) {
            OnlineLogUtil.log("\u89e3\u6790AB\u914d\u7f6e\u51fa\u73b0\u5f02\u5e38");
        }
        if (this.abParams != null) {
            this.abParams.clear();
        }
        if (this.onlineParamKeys != null) {
            this.onlineParamKeys.clear();
        }
    }

    /**
     * The value passes through OnlineLogUtil.encrypt under tag "onlineSp2"; readCachedJson
     * reverses it.
     */
    private void saveToPrefs(String key, String value) {
        String encrypted = OnlineLogUtil.encrypt(value);
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", key, encrypted);
    }

    /**
     * Read from preferences once; 0 when nothing was stored.
     */
    private long getFetchTimestamp() {
        if (this.fetchTimestamp == null) {
            this.fetchTimestamp = SharedPreferencesUtil.getInstance().getLong(AppContext.getContext(), timestampKeyName, 0);
        }
        return this.fetchTimestamp;
    }

    private static String readCachedJson(String key) {
        return OnlineLogUtil.decrypt(SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", key, ""));
    }

    /**
     * Returns a copy, so callers can't change the cached map.
     */
    public HashMap<String, String> getAllOnlineParams() {
        if (this.onlineParams == null) {
            applyOnlineConfig(readCachedJson("onlineJson2"), readCachedJson("onlineJsonAb"));
        }
        return new HashMap(this.onlineParams);
    }

    public void markOnlineParamsReceived() {
        this.onlineParamsReceived = true;
        OnlineLogUtil.log("\u901a\u77e5\u5728\u7ebf\u53c2\u6570\u5df2\u7ecf\u62ff\u5230, \u7ed3\u679c:true");
    }

    /**
     * Records the expiry and the current elapsedRealtime together, so the cache window starts now.
     * A null element changes nothing, and getAsLong throws on a non-numeric value.
     */
    public void saveCacheExpiry(JsonElement jsonElement) {
        if (jsonElement != null) {
            this.cacheExpiry = jsonElement.getAsLong();
            this.fetchTimestamp = SystemClock.elapsedRealtime();
            SharedPreferencesUtil.getInstance().setLong(AppContext.getContext(), expiryKeyName, this.cacheExpiry);
            SharedPreferencesUtil.getInstance().setLong(AppContext.getContext(), timestampKeyName, this.fetchTimestamp);
        }
    }

    /**
     * Stamps "_cur_req_ver" with the current app version, so it becomes an ordinary parameter.
     * Both JSONs are stored before being applied, so a later lazy load reads the same data. A null
     * abObject stores "" and clears the AB state.
     */
    public void updateRequestCache(Context context, JsonObject onlineObject, JsonObject abObject) {
        onlineObject.addProperty("_cur_req_ver", AppContext.getCurrentVersion(context));
        String onlineJson = onlineObject.toString();
        saveAbConfig(abObject);
        saveToPrefs("onlineJson2", onlineJson);
        applyOnlineConfig(onlineJson, abObject == null ? "" : abObject.toString());
        OnlineLogUtil.log("\u8bf7\u6c42\u7f13\u5b58\u4e0d\u751f\u6548\uff0c\u4fdd\u5b58\u4e0b\u53d1\u7684\u53c2\u6570\u914d\u7f6e");
    }

    /**
     * Reads counts written by setRetryCount; a non-numeric stored value makes Integer.parseInt
     * throw.
     */
    public int getRetryCount(String key) {
        String retryKey = key + "_RETRY_COUNT";
        String value = this.abParams.get(retryKey);
        if (value != null) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    /**
     * An empty stored string is returned as null, so callers handle a single "no version" case.
     */
    public String getCachedVersion() {
        if (this.cachedVersion == null) {
            this.cachedVersion = SharedPreferencesUtil.getInstance().getString(AppContext.getContext(), versionKeyName, "");
        }
        return TextUtils.isEmpty(this.cachedVersion) ? null : this.cachedVersion;
    }

    public List<String> getOnlineParamKeys() {
        return this.onlineParamKeys;
    }

    public boolean isOnlineParamsReceived() {
        return this.onlineParamsReceived;
    }

    /**
     * Zeroes expiry and timestamp in memory and in preferences; getRemainingCacheTime then returns
     * 0 until saveCacheExpiry runs again.
     */
    public void clearCache() {
        Long zero = 0L;
        this.fetchTimestamp = zero;
        this.cacheExpiry = zero;
        SharedPreferencesUtil.getInstance().setLong(AppContext.getContext(), expiryKeyName, 0);
        SharedPreferencesUtil.getInstance().setLong(AppContext.getContext(), timestampKeyName, 0);
    }

    /**
     * Stored without encryption under REQUEST_HASH_KEY; loadRequestHash restores it.
     */
    public void saveRequestHash(String hash) {
        this.requestHash = hash;
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "REQUEST_HASH_KEY", hash);
    }

    /**
     * Returns "" for unknown keys and on any exception; the first call may trigger the lazy
     * rebuild from preferences.
     */
    public String getOnlineParam(String key) {
        String value = "";
        try {
            if (this.onlineParams == null) {
                applyOnlineConfig(readCachedJson("onlineJson2"), readCachedJson("onlineJsonAb"));
            }
            if (this.onlineParams.containsKey(key)) {
                value = this.onlineParams.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public Map<String, String> getAbParams() {
        return this.abParams;
    }

    /**
     * Drops the key, its retry entry and its list entry. With save true, the reduced map,
     * including other retry entries, overwrites the stored AB JSON.
     */
    public void removeOnlineParam(String key, boolean save) {
        this.abParams.remove(key);
        this.onlineParamKeys.remove(key);
        this.abParams.remove(key + "_RETRY_COUNT");
        if (save) {
            saveToPrefs("onlineJsonAb", new Gson().toJsonTree(this.abParams).getAsJsonObject().toString());
        }
    }

    /**
     * A null object stores "", so the next lazy load clears the AB state instead of restoring old
     * values.
     */
    public void saveAbConfig(JsonObject abObject) {
        StringBuilder logText = new StringBuilder();
        logText.append("");
        logText.append(abObject);
        if (abObject != null) {
            OnlineLogUtil.log(logText.toString());
            saveToPrefs("onlineJsonAb", abObject.toString());
            return;
        }
        saveToPrefs("onlineJsonAb", "");
    }

    /**
     * A missing or empty stored hash leaves requestHash null.
     */
    public void loadRequestHash() {
        String hash = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "REQUEST_HASH_KEY", "");
        if (!TextUtils.isEmpty(hash)) {
            this.requestHash = hash;
            OnlineLogUtil.log("getCachedRequestHash hashValue:" + hash);
        }
    }

    public String getRequestHash() {
        return this.requestHash;
    }

    /**
     * Read from preferences once; 0 means there is no cache window.
     */
    public long getCacheExpiry() {
        if (this.cacheExpiry == null) {
            this.cacheExpiry = SharedPreferencesUtil.getInstance().getLong(AppContext.getContext(), expiryKeyName, 0);
        }
        return this.cacheExpiry;
    }

    /**
     * Example: expiry 60000, fetched at 100000, now 130000 gives 60000 + 100000 - 130000 = 30000
     * left. Once the window has passed the result goes negative; 0 is returned only when data is
     * missing or stale.
     */
    public long getRemainingCacheTime() {
        long expiry = getCacheExpiry();
        if (expiry == 0) {
            return 0;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long timestamp = getFetchTimestamp();
        // a missing or future timestamp means the stored values are stale (e.g. after a reboot)
        if (timestamp == 0 || timestamp > elapsedRealtime) {
            clearCache();
            return 0;
        }
        return (expiry + timestamp) - elapsedRealtime;
    }

    /**
     * Kept only in memory until removeOnlineParam saves with save true, and lost whenever
     * applyAbConfig replaces the map.
     */
    public void setRetryCount(String key, String count) {
        this.abParams.put(key + "_RETRY_COUNT", count);
    }

    /**
     * Used while the request cache is still valid. Instead of taking new parameters, it re-stamps
     * the stored main JSON with the current app version, then saves and applies it together with
     * the new AB object. If the stored JSON does not parse to an object, the catch only logs and
     * nothing is saved or applied.
     */
    public void mergeLocalConfig(Context context, JsonObject abObject) {
        String cachedJson = readCachedJson("onlineJson2");
        try {
            JsonObject cachedObject = (JsonObject) new JsonParser().parse(cachedJson);
            cachedObject.addProperty("_cur_req_ver", AppContext.getCurrentVersion(context));
            String mergedJson = cachedObject.toString();
            saveAbConfig(abObject);
            saveToPrefs("onlineJson2", mergedJson);
            applyOnlineConfig(mergedJson, abObject == null ? "" : abObject.toString());
            OnlineLogUtil.log("\u8bf7\u6c42\u7f13\u5b58\u751f\u6548\u4e2d\uff0c\u7f13\u5b58\u53c2\u6570\u914d\u7f6e = " + mergedJson);
        } catch (Exception e) {
            OnlineLogUtil.log("\u8bf7\u6c42\u7f13\u5b58\u751f\u6548\u4e2d\uff0c\u672c\u5730\u914d\u7f6e\u5408\u5e76\u7248\u672c\u53f7\u5931\u8d25, exception:" + e.getMessage());
        }
    }

    /**
     * A non-primitive element makes getAsString throw; a null element changes nothing.
     */
    public void saveVersion(JsonElement jsonElement) {
        if (jsonElement != null) {
            String version = jsonElement.getAsString();
            if (version != null) {
                this.cachedVersion = version;
                SharedPreferencesUtil.getInstance().setString(AppContext.getContext(), versionKeyName, version);
            }
        }
    }
}
