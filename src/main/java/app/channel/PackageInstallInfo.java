/*
 * Reads install and launch data for the app from the package manager and preferences: install and
 * update times, the recorded install version, a saved first-launch flag with its timestamp, and
 * whether given packages are present. One lazily created instance is shared, while firstLaunch and
 * firstLaunchTime are static caches loaded once per process. Package-manager failures are caught
 * and reported as 0 or false.
 */
package app.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import appbase.AppContext;

import java.io.File;
import java.util.List;

public class PackageInstallInfo {
    private static PackageInstallInfo instance;
    /**
     * Cached result of the first checkFirstLaunch call; null until then.
     */
    private static Boolean firstLaunch;
    private static Long firstLaunchTime;
    private static final String[] WEIBO_PACKAGES = {
            "com.sina.weibo",
            "com.sina.weibog3"
    };

    private PackageInstallInfo() {
    }

    public static PackageInstallInfo getInstance() {
        if (instance == null) {
            instance = new PackageInstallInfo();
        }
        return instance;
    }

    /**
     * Returns the platform's first-install time in milliseconds, or 0 if the lookup throws.
     */
    public long getFirstInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only a NameNotFoundException is turned into false; other exceptions propagate.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getStatus(Context context, File localFile) {
        return 0;
    }

    /**
     * checkFirstLaunch runs first, so on the very first launch the timestamp is written before it
     * is read; a stored 0 falls back to the package's first-install time. The result is cached for
     * the process.
     */
    public long getFirstLaunchTime(Context context) {
        if (firstLaunchTime == null) {
            checkFirstLaunch(context);
            firstLaunchTime = SharedPreferencesUtil.getInstance().getLongWithTag("AppLaunchPref", "FirstLaunchTime", 0);
            if (firstLaunchTime == 0) {
                firstLaunchTime = getFirstInstallTime(context);
            }
        }
        return firstLaunchTime;
    }

    public long getLastUpdateTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * For each listed package, asks the package manager for services that handle the SDK identity
     * action in the default category. It returns true at the first match and false for a null
     * context.
     */
    public boolean isWeiboSdkInstalled(Context context) {
        if (context == null) {
            return false;
        }
        for (String packageName : WEIBO_PACKAGES) {
            Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
            intent.setPackage(packageName);
            intent.addCategory("android.intent.category.DEFAULT");
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the game app type, no stored first-play time is treated as a fresh install, so the
     * current version is returned; otherwise it returns the stored version, which may be empty.
     * Other types record the current version on the first call and return the stored one after
     * that.
     */
    public String getInstallVersion(Context context) {
        String version = "";
        if (context != null) {
            if (AppType.C_GAME_APP.equals(AppContext.getAppType())) {
                if (UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0) == 0) {
                    version = AppContext.getCurrentVersion(context);
                } else {
                    version = UserPrefs.getInstance(context).getString("user_installVersion", "");
                }
            } else {
                version = AppContext.getCurrentVersion(context);
                String oldVersion = AppContext.getString("user_installVersion", "");
                if (TextUtils.isEmpty(oldVersion)) {
                    AppContext.putString("user_installVersion", version);
                } else {
                    version = oldVersion;
                }
            }
        }
        return version;
    }

    public boolean isInstallVersionUnchanged(Context context) {
        String installVersion = null;
        String currentVersion = null;
        if (context != null) {
            installVersion = getInstallVersion(context);
            currentVersion = AppContext.getCurrentVersion(context);
        }
        // A null context or an empty recorded version gives false.
        return (installVersion != null) && (installVersion.length() > 0) && (installVersion.equals(currentVersion));
    }

    /**
     * The stored flag defaults to true; on that first read it is set to false and the launch time
     * is saved, yet the cached true is returned for every call in the same process.
     */
    public boolean checkFirstLaunch(Context context) {
        if(firstLaunch == null) {
            firstLaunch = SharedPreferencesUtil.getInstance().getBooleanWithTag("AppLaunchPref", "FirstLaunch", true);
            if(firstLaunch) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("AppLaunchPref", "FirstLaunch", false);
                SharedPreferencesUtil.getInstance().setLongWithTag("AppLaunchPref", "FirstLaunchTime", System.currentTimeMillis());
            }
        }
        return firstLaunch;
    }
}
