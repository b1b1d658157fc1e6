/*
 * Downloads the files named by a config's OSS parameters and stores their content encrypted in app
 * files. A mapper file, RCFOSSConfigMapper, maps each parameter name to its file name, which is a
 * hash of the URL. downloadOssFiles makes up to five rounds and writes the mapper only after every
 * file succeeds; a config without ossUrlParam deletes the mapper. The static loadOssConfigMapper,
 * called by OnlineConfigCache at the end of every apply, reads the mapper and puts each file's
 * decrypted content into the params map.
 */
package onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import appbase.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.AesUtil;
import app.channel.Encryptor;
import stats.EventFilterManager;
import codec.StringDecoder;

public class OssConfigLoader {
    private static final String ossUrlPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final OnlineConfigSyncer ossDownloader;
    private final OnlineConfigReporter statsReporter;

    public OssConfigLoader(OnlineConfigSyncer onlineDownloader, OnlineConfigReporter onlineStats) {
        this.ossDownloader = onlineDownloader;
        this.statsReporter = onlineStats;
    }

    /**
     * Each mapper entry maps a parameter name to a file name; the file is read, decrypted and put
     * into params, replacing any online value of the same name. If an exception occurs midway,
     * keys already added stay. For nds_event_filter the content is passed as a string primitive.
     */
    public static void loadOssConfigMapper(ConcurrentHashMap<String, String> params) {
        if (OnlineLogUtil.exists(AppContext.getContext(), "RCFOSSConfigMapper")) {
            String mapperContent = OnlineLogUtil.readString(AppContext.getContext(), "RCFOSSConfigMapper");
            JsonObject jsonObject = null;
            try {
                if (!TextUtils.isEmpty(mapperContent)) {
                    OnlineLogUtil.log("OSS\u914d\u7f6e\u6587\u4ef6\u5185\u5bb9 = " + mapperContent);
                }
                jsonObject = (JsonObject) new JsonParser().parse(mapperContent);
                for (String key : jsonObject.keySet()) {
                    String value = OnlineLogUtil.decrypt(OnlineLogUtil.readString(AppContext.getContext(), jsonObject.get(key).getAsString()));
                    OnlineLogUtil.log("" + key + " value:" + value);
                    params.put(key, value);
                    if ("nds_event_filter".equals(key)) {
                        EventFilterManager.getInstance().updateFilter(new JsonPrimitive(value));
                    }
                }
            } catch (Exception e) {
                OnlineLogUtil.log("\u89e3\u6790OSS\u914d\u7f6e\u6587\u4ef6\u51fa\u73b0\u5f02\u5e38");
            }
        }
    }

    /**
     * Returns false only when a key is required but missing, or the content is null. A non-empty
     * file on disk skips the download, so a URL is fetched at most once while its file remains.
     * Content is always stored through OnlineLogUtil.encrypt, whether or not it arrived encrypted.
     */
    private boolean downloadOssFile(Context context, boolean encrypted, String secretKey, String url, String fileName) throws Exception {
        if (encrypted && TextUtils.isEmpty(secretKey)) {
            OnlineLogUtil.log("\u3010OSS\u3011\u6587\u4ef6\u52a0\u5bc6 \u4f46\u5bc6\u94a5\u4e3a\u7a7a\uff0c\u5931\u8d25");
            return false;
        } else if (isOssFileCached(context, fileName)) {
            OnlineLogUtil.log("\u3010OSS\u3011\u6587\u4ef6\u5df2\u7ecf\u4e0b\u8f7d\u8fc7, fileName:" + fileName);
            return true;
        } else {
            String downloadContent = this.ossDownloader.downloadContent(url);
            OnlineLogUtil.log("\u3010OSS\u3011\u4e0b\u8f7d\u6587\u4ef6\u5185\u5bb9 = " + url);
            // Empty content skips AES decryption.
            if (!TextUtils.isEmpty(downloadContent) && encrypted) {
                downloadContent = AesUtil.decrypt(downloadContent, secretKey, "0000000000000000");
            }
            if (downloadContent != null) {
                OnlineLogUtil.writeFile(context, fileName, OnlineLogUtil.encrypt(downloadContent));
                return true;
            }
            OnlineLogUtil.log("\u3010OSS\u3011\u4e0b\u8f7d\u6587\u4ef6\u5185\u5bb9\u51fa\u73b0\u5f02\u5e38");
            return false;
        }
    }

    /**
     * A zero-length file counts as not cached, so its download is retried.
     */
    private boolean isOssFileCached(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        return file.exists() && file.length() > 0;
    }

    /**
     * Expects an ossUrlParam array of parameter names, a paramValueMap giving each name's URL
     * path, and optional ossUrlEncryption flags and remoteOssSecretKey. Names missing from
     * paramValueMap are skipped. Returns false when all rounds fail or the JSON has the wrong
     * shape; otherwise true, including when there are no OSS parameters.
     */
    public boolean downloadOssFiles(Context context, JsonObject jsonObject) {
        if (jsonObject.has("ossUrlParam")) {
            try {
                JsonArray urlParams = jsonObject.getAsJsonArray("ossUrlParam");
                JsonObject encryptionFlags = jsonObject.getAsJsonObject("ossUrlEncryption");
                JsonElement jsonElement = jsonObject.get("remoteOssSecretKey");
                String secretKey = jsonElement == null ? null : jsonElement.getAsString();
                Map<String, String> paramMap = new HashMap<>();
                JsonObject paramValueMap = jsonObject.getAsJsonObject("paramValueMap");
                Iterator<JsonElement> it = urlParams.iterator();
                while (it.hasNext()) {
                    String paramName = it.next().getAsString();
                    if (paramValueMap.has(paramName)) {
                        paramMap.put(paramName, paramValueMap.get(paramName).getAsString());
                    }
                }
                OnlineLogUtil.log("\u3010OSS\u3011ossUrlParamMap = " + paramMap.toString());
                int i = 0;
                boolean downloaded = false;
                JsonObject mapperObject = new JsonObject();
                String lastUrl = "";
                // up to five attempts to download all files
                while (true) {
                    // Each round walks every parameter, but files already on disk return at once,
                    // so only missing ones are fetched again. Each round gets its own UUID and one
                    // event with count i + 1; for example, two failures then a success report
                    // counts 1 and 2 as fail and 3 as success.
                    if (i < 5) {
                        String uuid = UUID.randomUUID().toString();
                        long startTime = System.currentTimeMillis();
                        try {
                            for (String paramKey : paramMap.keySet()) {
                                // A missing flag means the file is not encrypted.
                                JsonElement encryptionFlag = encryptionFlags == null ? null : encryptionFlags.get(paramKey);
                                boolean encrypted = encryptionFlag != null && encryptionFlag.getAsBoolean();
                                String ossUrl = ossUrlPrefix + paramMap.get(paramKey);
                                // The hash of the full URL is the local file name, so the same URL
                                // maps to the same file across runs and the cache check can find
                                // it.
                                String hash = Encryptor.hash(ossUrl);
                                lastUrl = ossUrl;
                                if (!downloadOssFile(context, encrypted, secretKey, ossUrl, hash)) {
                                    OnlineLogUtil.log("" + ossUrl);
                                    throw new RuntimeException("\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                                }
                                // mapperObject lives across rounds; a key added again in a retry
                                // replaces its earlier entry.
                                mapperObject.add(paramKey, new JsonPrimitive(hash));
                            }
                            downloaded = true;
                            int durationMs = (int) (System.currentTimeMillis() - startTime);
                            statsReporter.reportOssEvent(true, lastUrl, uuid, i + 1, durationMs);
                            break;
                        } catch (Exception e) {
                            OnlineLogUtil.log("\u3010OSS\u3011\u4e0b\u8f7d\u6587\u4ef6\u5185\u5bb9\u51fa\u73b0\u5f02\u5e38" + lastUrl);
                            int durationMs = (int) (System.currentTimeMillis() - startTime);
                            statsReporter.reportOssEvent(false, lastUrl, uuid, i + 1, durationMs);
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // After five failed rounds this throw reaches the outer catch, which returns false
                // and leaves the existing mapper file as it was.
                if (!downloaded) {
                    OnlineLogUtil.log("");
                    throw new RuntimeException("\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                }
                // Written only after every file in the round succeeded.
                OnlineLogUtil.writeFile(context, "RCFOSSConfigMapper", mapperObject.toString());
                OnlineLogUtil.log("");
            } catch (Exception e) {
                OnlineLogUtil.log("");
                return false;
            }
        } else {
            // With no OSS parameters the mapper is removed, so loadOssConfigMapper adds nothing;
            // the downloaded files themselves stay on disk.
            if (OnlineLogUtil.exists(context, "RCFOSSConfigMapper")) {
                boolean deleted = OnlineLogUtil.deleteFile(context, "RCFOSSConfigMapper");
                OnlineLogUtil.log("\u3010OSS\u3011OSS_LOCAL_FILE_NAME delete success:" + deleted);
            }
            OnlineLogUtil.log("");
        }
        return true;
    }
}
