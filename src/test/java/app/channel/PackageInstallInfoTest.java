/*
 * Tests PackageInstallInfo: first-launch detection that holds once, the install version kept after
 * versionName changes, and a C_GAME_APP reading its install version from the UserPrefs file.
 * Cached static fields are nulled by reflection to force a fresh read.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallInfoTest {

    @Test
    public void firstLaunchIsTrueOnceThenFalse() {
        Context app = TestSupport.app();
        TestSupport.set(PackageInstallInfo.class, "firstLaunch", null);
        assertTrue(PackageInstallInfo.getInstance().checkFirstLaunch(app));
        // Both cached fields are cleared, so the second check reads the stored state, which now
        // marks the launch as already seen.
        TestSupport.set(PackageInstallInfo.class, "firstLaunch", null);
        TestSupport.set(PackageInstallInfo.class, "firstLaunchTime", null);
        assertFalse(PackageInstallInfo.getInstance().checkFirstLaunch(app));
        assertTrue(PackageInstallInfo.getInstance().getFirstLaunchTime(app) > 0);
    }

    @Test
    public void installVersionIsKeptAcrossAnUpdate() {
        Context app = TestSupport.app();
        assertEquals("1.0", PackageInstallInfo.getInstance().getInstallVersion(app));
        assertTrue(PackageInstallInfo.getInstance().isInstallVersionUnchanged(app));
        // Changing versionName acts as an update: the install version stays "1.0" and the
        // unchanged check turns false.
        TestSupport.packageInfo().versionName = "2.0";
        assertEquals("1.0", PackageInstallInfo.getInstance().getInstallVersion(app));
        assertFalse(PackageInstallInfo.getInstance().isInstallVersionUnchanged(app));
    }

    @Test
    public void aCppGameKeepsItsInstallVersionInItsOwnPrefs() {
        Context app = TestSupport.app("APP_TYPE", "C_GAME_APP");
        app.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
                .putInt("user_firstPlayTime", 100).putString("user_installVersion", "0.9").commit();
        assertEquals("0.9", PackageInstallInfo.getInstance().getInstallVersion(app));
        // The Robolectric package manager has no such package installed, so the check is false.
        assertFalse(PackageInstallInfo.getInstance().isPackageInstalled(app, "com.sina.weibo"));
    }
}
