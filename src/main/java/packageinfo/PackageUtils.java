/*
 * Looks up the running app's own ApplicationInfo. The GET_META_DATA flag is needed for metaData to
 * be filled in, and an unknown package throws NameNotFoundException to the caller.
 */
package packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The app's ApplicationInfo with its manifest <meta-data>.
     */
    public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }
}
