/*
 * Static helpers store and read a union ID and a backup copy in SharedPreferencesUtil. They also
 * return lazily cached values: an ID from the APPSFLY_ID preference, an app key from the
 * UMENG_APPKEY config and a company name built from COMPANY_NAME. Each cache is a static field
 * that is loaded again while empty, so an empty source is read anew on the next call. Failures to
 * read or write the union IDs are logged and swallowed, and the reads then return the empty
 * string.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

import config.ConfigSwitch;
import codec.StringDecoder;

/**
 * Union ID工具类
 */
public class UnionIdUtils {
    private static final String unionIdKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String unionIdBackupKey = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private static final String deviceKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String sessionKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String adKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String installKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String appKeyName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Static caches that keep the first non-empty value for the rest of the process.
     */
    private static String umengAppKey;
    private static String appsFlyerId;
    private static UnionIdUtils instance;
    /**
     * 公司名称
     */
    private static String companyName;

    private UnionIdUtils() {

    }

    /**
     * The given context is used only while the cache is still empty.
     */
    public static String getAppsFlyerId(Context context) {
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = SharedPreferencesUtil.getInstance().getString(context,
                    "APPSFLY_ID",
                    "");
        }
        return appsFlyerId;
    }

    /**
     * Creates the instance lazily; it holds no state beyond the static fields.
     */
    public static UnionIdUtils getInstance() {
        if (instance == null) {
            instance = new UnionIdUtils();
        }
        return instance;
    }

    /**
     * The context argument is not used; the key comes from the cached config value in
     * getUmengAppKey.
     */
    public static String getAppKey(Context context) {
        return getInstance().getUmengAppKey();
    }

    /**
     * 获取Union ID
     */
    public static String getUnionId(Context context) {
        // An exception from the preference read is logged and the empty string returned, so
        // callers cannot tell a failure from a missing ID.
        try {
            return SharedPreferencesUtil.getInstance().getString(context,
                    unionIdKey, "");
        } catch (Exception e) {
            DebugSwitch.error("COM-UnionIdUtils",
                    e.getMessage());
        }
        return "";
    }

    public static String getUnionIdBackup(Context context) {
        try {
            return SharedPreferencesUtil.getInstance().getString(context,
                    unionIdBackupKey, "");
        } catch (Exception e) {
            DebugSwitch.error("COM-UnionIdUtils",
                    e.getMessage());
        }
        return "";
    }

    public static String getCompanyName() {
        // The COMPANY_NAME config value is run through Encryptor.transform with a key from
        // StringDecoder before caching; an empty result runs the transform again on the next call.
        if (TextUtils.isEmpty(companyName)) {
            String tempCompanyName = ConfigSwitch.getString(
                    "COMPANY_NAME",
                    "");
            companyName = Encryptor.transform(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    tempCompanyName);
        }
        return companyName;
    }

    public String getUmengAppKey() {
        if (TextUtils.isEmpty(umengAppKey)) {
            umengAppKey = ConfigSwitch.getString(
                    "UMENG_APPKEY",
                    "");
        }
        return umengAppKey;
    }

    /**
     * 存备份Union ID
     */
    public static void saveUnionIdBackup(Context context, String unionId) {
        // Errors are only logged, so a failed save is invisible to the caller.
        try {
            SharedPreferencesUtil.getInstance().setString(context,
                    unionIdBackupKey, unionId);
        } catch (Exception e) {
            DebugSwitch.error("COM-UnionIdUtils",
                    e.getMessage());
        }
    }

    /**
     * Writes only the main copy; saveUnionIdBackup keeps the backup under its own key, and neither
     * save changes the other.
     */
    public static void saveUnionId(Context context, String unionId) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, unionIdKey,
                    unionId);
        } catch (Exception e) {
            DebugSwitch.error("COM-UnionIdUtils",
                    e.getMessage());
        }
    }
}
