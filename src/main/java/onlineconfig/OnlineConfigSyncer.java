/*
 * sync either reuses the cached params while cache time remains, or queries the server. On a query
 * it passes the answer to OssConfigLoader, stores the config, expiry, version and hash in
 * OnlineConfigCache, and reports STATE_LOADED. Any exception reports STATE_FAILED instead. sync is
 * synchronized, so a background run from refresh (forced) or resume (respects the cache) waits for
 * one already in progress. markRead counts down a fetched param's retry count and removes the
 * param on its last read.
 */
package onlineconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.task.BaseTask;
import app.task.TaskExecutor;
import appbase.AppContext;
import config.ConfigSwitch;

/**
 * Syncs the online config from the config server (the ONLINE_CONFIG_URL setting) into
 * OnlineConfigCache, downloads the OSS files the answer lists and reports the outcome. sync runs
 * on the calling thread; refresh and resume run it in the background.
 */
public class OnlineConfigSyncer {
    /**
     * These three values go to reporter.onLoadStateChanged at the end of each of sync's three
     * paths.
     */
    public static final int STATE_FAILED = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_CACHED = 2;
    private final Context context;
    private final OnlineConfigCache cache;
    private final OnlineConfigReporter reporter;
    private final OssConfigLoader ossLoader;

    public OnlineConfigSyncer(Context context, OnlineConfigCache cache, OnlineConfigReporter reporter) {
        this.context = context;
        this.cache = cache;
        this.reporter = reporter;
        this.ossLoader = new OssConfigLoader(this, reporter);
    }

    /**
     * Asks the server unless force is false and the cache is still valid; true once the params
     * are in.
     */
    public synchronized boolean sync(boolean force) {
        // With cache time left, no request is made: the stored AB params are merged into the local
        // config again and the params still count as received.
        if (!force && cache.getRemainingCacheTime() > 0) {
            cache.getAllOnlineParams();
            Map<String, String> abParams = cache.getAbParams();
            // toJsonTree turns the map into a JsonObject for mergeLocalConfig; a null map is
            // passed on as null.
            cache.mergeLocalConfig(context, abParams == null ? null : new Gson().toJsonTree(abParams).getAsJsonObject());
            cache.markOnlineParamsReceived();
            reporter.onLoadStateChanged(STATE_CACHED);
            return true;
        }
        reporter.reportStart();
        try {
            // A null hash is sent as an empty value, giving "...&hash=".
            String hash = cache.getRequestHash();
            String url = ConfigSwitch.getString("ONLINE_CONFIG_URL", "")
                    + "?appId=" + URLEncoder.encode(AppContext.getAid(), "UTF-8")
                    + "&version=" + URLEncoder.encode(AppContext.getCurrentVersion(context), "UTF-8")
                    + "&hash=" + URLEncoder.encode(hash == null ? "" : hash, "UTF-8");
            // If downloadContent returns null, parseString throws and the catch reports failure; a
            // body that is not a JSON object fails the same way.
            JsonObject answer = JsonParser.parseString(downloadContent(url)).getAsJsonObject();
            // A missing abConfig member gives null here, and that null is passed to the cache as
            // it is.
            JsonObject abObject = answer.getAsJsonObject("abConfig");
            reporter.setRelationId(answer.has("relationId") ? answer.get("relationId").getAsString() : "");
            // A failed OSS download is only logged; the config is still stored and sync can still
            // return true.
            if (!ossLoader.downloadOssFiles(context, answer)) {
                OnlineLogUtil.log("OSS files not loaded");
            }
            if (answer.has("config")) {
                cache.updateRequestCache(context, answer.getAsJsonObject("config"), abObject);
            } else {
                // unchanged since the hash sent
                cache.mergeLocalConfig(context, abObject);
            }
            // Expiry and version are passed as raw elements, which are null when the member is
            // missing; only the hash is checked for presence.
            cache.saveCacheExpiry(answer.get("cacheTime"));
            cache.saveVersion(answer.get("version"));
            if (answer.has("hash")) {
                cache.saveRequestHash(answer.get("hash").getAsString());
            }
            cache.markOnlineParamsReceived();
            // The count reported is the size of the params map after this update.
            reporter.reportSuccess(cache.getAllOnlineParams().size());
            reporter.onLoadStateChanged(STATE_LOADED);
            return true;
        } catch (Exception e) {
            OnlineLogUtil.log("sync failed: " + e);
            reporter.reportFailure();
            reporter.onLoadStateChanged(STATE_FAILED);
            return false;
        }
    }

    public void refresh() {
        syncLater(true);
    }

    public void resume() {
        syncLater(false);
    }

    /**
     * Runs sync as an "online-config" task on TaskExecutor, so refresh and resume hand the work to
     * the background.
     */
    private void syncLater(final boolean force) {
        TaskExecutor.submit(new BaseTask("online-config") {
            @Override
            public void execute() {
                sync(force);
            }
        });
    }

    /**
     * A read AB param counts down its _RETRY_COUNT; at its last read it is dropped.
     */
    public void markRead(String key) {
        // Only keys among the fetched online params are counted; any other key is ignored.
        if (!cache.getOnlineParamKeys().contains(key)) {
            return;
        }
        // For example, a count of 3 is saved as "2"; a count of 1 or less removes the param.
        int count = cache.getRetryCount(key);
        if (count > 1) {
            cache.setRetryCount(key, String.valueOf(count - 1));
        } else {
            cache.removeOnlineParam(key, true);
        }
    }

    /**
     * The body of a plain GET, or null when it fails.
     */
    public String downloadContent(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 s, so a dead server fails within about 10 s on connect, plus 10
            // s for each stalled read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // The whole body is buffered in memory and decoded as UTF-8.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Only the URL is logged; the exception itself is dropped and null is returned.
            OnlineLogUtil.log("download failed: " + url);
            return null;
        }
    }
}
