/*
 * Tests LaunchStats: launch counting, launch days counted from user_firstPlayTime in epoch
 * seconds, and the streak and consecutive-day counters. fresh() replaces the singleton so counts
 * start over, while values put into AppContext stay within a test.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appbase.AppContext;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LaunchStatsTest {

    private LaunchStats fresh() {
        TestSupport.set(LaunchStats.class, "instance", null);
        return LaunchStats.getInstance();
    }

    @Test
    public void recordLaunchCountsAndDaysFollowTheFirstPlay() {
        Context app = TestSupport.app();
        // First play is set to three days ago in seconds, and day 1 is the first day, so the
        // launch day is 4.
        AppContext.putInt("user_firstPlayTime", (int) (System.currentTimeMillis() / 1000 - 3 * 24 * 3600));
        LaunchStats stats = fresh();
        stats.recordLaunch(app);
        stats.recordLaunch(app);
        assertEquals(2, stats.getLauncherCount());
        assertEquals(4, stats.getLaunchDay(app));
        // Play times stays at 1 while the launcher count is 2.
        assertEquals(1, LaunchStats.getPlayTimes(app));
        // Clearing the cached firstLaunch makes isNewInstall check the install state again.
        TestSupport.set(PackageInstallInfo.class, "firstLaunch", null);
        assertTrue(stats.isNewInstall());
    }

    @Test
    public void aCppGameReadsItsOwnPrefs() {
        Context app = TestSupport.app("APP_TYPE", "C_GAME_APP");
        // A C_GAME_APP reads these values straight from the "UserPrefs" shared preferences file.
        app.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
                .putInt("user_playTimes", 7).putInt("user_firstPlayTime", 1000).commit();
        assertEquals(7, LaunchStats.getPlayTimes(app));
        assertEquals(1000, LaunchStats.getFirstPlayTime(app));
    }

    @Test
    public void streaksStartOnlyOnDayOne() {
        TestSupport.app();
        LaunchStats stats = fresh();
        // A streak begins at day 1 and grows by one on day 2.
        assertEquals(1, stats.updateMaxStreak(1));
        assertEquals(2, stats.updateMaxStreak(2));
    }

    @Test
    public void aMissedDayStartsTheConsecutiveDaysAgain() {
        Context app = TestSupport.app();
        LaunchStats stats = fresh();
        long now = System.currentTimeMillis() / 1000;
        // Each row is {days since first play, expected count}: today gives 1, one day later gives
        // 2, and jumping to day 5 after day 2 resets the count to 1.
        int[][] daysAgoAndStreak = {{0, 1}, {1, 2}, {4, 1}};
        for (int[] step : daysAgoAndStreak) {
            AppContext.putInt("user_firstPlayTime", (int) (now - step[0] * 24 * 3600));
            assertEquals(step[0] + 1, stats.getLaunchDay(app));
            assertEquals(step[1], stats.updateConsecutiveDays(step[0] + 1));
        }
    }

    @Test
    public void trackingStaysOffWhenTheFirstDayIsNotOne() {
        TestSupport.app();
        LaunchStats stats = fresh();
        // Starting on day 5 leaves tracking off, and the consecutive-day counter stays at 0.
        assertFalse(stats.checkAndInit(5));
        assertEquals(0, stats.updateConsecutiveDays(5));
    }
}
