/*
 * Tracks launch statistics: launches per app version, launches per launch day, the day number
 * since the first play time, a count of days seen, a consecutive-day streak and the previous
 * launch timestamp. A lazily created singleton loads the per-version count and the last launch
 * time when it is built. Other counters are read from preferences on first use and cached in boxed
 * fields, where null means not yet loaded. getLaunchDay stores the first play time in
 * firstLaunchMillis, which updateConsecutiveDays reads, so getLaunchDay should run first. Both
 * day-based updaters go through checkAndInit, which can switch tracking off for the instance.
 */
package app.channel;

import android.content.Context;
import android.content.res.AssetManager;

import codec.StringDecoder;

import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import appbase.AppContext;

import dates.DateFormats;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class LaunchStats {
    /**
     * Launch count for the current app version, read in the constructor and incremented by
     * recordLaunch.
     */
    private int launcherDays = 0;
    /**
     * Launches stored under the current launch day's key, set by recordLaunch.
     */
    private int launcherDaysToday = 0;
    private boolean isFirstLaunchToday = false;
    private long lastLaunchTime = 0;

    /**
     * Number of day values counted by updateMaxStreak; null until read from preferences.
     */
    private Integer launchDaysCounter;

    /**
     * Counts the calls whose day is larger than the last stored day. With a stored day of 1 and a
     * counter of 1, a call with 3 stores day 3 and raises the counter to 2, and a second call with
     * 3 leaves it at 2. Returns 0 when checkAndInit has disabled tracking.
     */
    public int updateMaxStreak(int today) {
        if (!checkAndInit(today)) {
            return 0;
        }

        if (launchDaysCounter == null) {
            launchDaysCounter = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // A stored -1 means no counter yet, so counting starts at 1 and is saved at once.
            if (launchDaysCounter == -1) {
                launchDaysCounter = 1;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), launchDaysCounter);
            }
        }

        // firstPlayDay is non-null here because checkAndInit returned true; it also serves as the
        // last counted day, so an equal or smaller value is not counted again.
        if (today > firstPlayDay) {
            firstPlayDay = today;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), today);

            launchDaysCounter += 1;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), launchDaysCounter);
        }

        return launchDaysCounter;
    }

    /**
     * Private, so instances come only from getInstance; updateLastLaunchTime runs here so the
     * previous launch time is captured when the singleton is created.
     */
    private LaunchStats() {
        String version = AppContext.getCurrentVersion(AppContext.getContext());
        launcherDays = AppContext.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}) + version, 0);

        updateLastLaunchTime();
    }

    /**
     * Increments a counter whose key ends with the launch day number, so each day since first play
     * has its own count; a stored 0 marks the first launch of that day.
     */
    private void updateLauncherDays(Context context) {
        int day = getLaunchDay(context);

        String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
        launcherDaysToday = AppContext.getInt(key, 0);
        if (launcherDaysToday == 0) {
            isFirstLaunchToday = true;
        }

        launcherDaysToday += 1;
        AppContext.putInt(key, launcherDaysToday);
    }
    /**
     * Cleared by checkAndInit when it refuses to start tracking; nothing sets it back, so it stays
     * false for the singleton's life.
     */
    private boolean enabled = true;

    /**
     * Last day value accepted, loaded lazily; -1 in storage means unset.
     */
    private Integer firstPlayDay;

    // Tracking only starts when the first stored value is 1; otherwise it stays disabled.
    public boolean checkAndInit(int today) {

        if (!enabled) {
            return false;
        }

        if (firstPlayDay == null) {

            // The refusal below is not saved, so a new process that finds no stored day reads -1
            // again and gets another chance at day 1.
            firstPlayDay = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

            if (firstPlayDay == -1) {

                if (today == 1) {
                    firstPlayDay = today;
                    SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), firstPlayDay);
                }
                else {
                    enabled = false;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * First play time in milliseconds as of the last getLaunchDay call; while it is 0,
     * updateConsecutiveDays treats the day as 1.
     */
    private long firstLaunchMillis;

    /**
     * Returns the first play time in Unix seconds, or 0 for a null context. For the game app type
     * it reads UserPrefs and, when that is unset, returns the current time without saving it.
     * Other types copy the UserPrefs value when the oldVersion.txt asset exists, then save the
     * current time if the value is still 0.
     */
    public static int getFirstPlayTime(Context context) {
        if (context != null) {
            if (AppType.C_GAME_APP.equals(AppContext.getAppType())) {

                int firstPlayTime = UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0);

                if (firstPlayTime == 0) {
                    firstPlayTime = (int) (System.currentTimeMillis() / 1000);
                }
                return firstPlayTime;
            }
            else {
                int firstPlayTime = AppContext.getInt("user_firstPlayTime", 0);
                // The asset marks a build whose data may sit in UserPrefs; the value is copied
                // even when it is 0, and a 0 is replaced below.
                if (firstPlayTime == 0 && fileExistsInAssets("oldVersion.txt")) {
                    firstPlayTime = UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                    AppContext.putInt("user_firstPlayTime", firstPlayTime);
                }
                if (firstPlayTime == 0) {
                    firstPlayTime = (int) (System.currentTimeMillis() / 1000);
                    AppContext.putInt("user_firstPlayTime", firstPlayTime);
                }

                return firstPlayTime;
            }
        }

        return 0;
    }

    /**
     * Probes for an asset by opening and closing it; any exception, including a missing file,
     * counts as absent.
     */
    private static boolean fileExistsInAssets(String filePath) {
        AssetManager assetManager = AppContext.getContext().getAssets();
        try {
            InputStream in = assetManager.open(filePath);
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugSwitch.log("COM-AppLuncherDay", filePath + "");
            return false;
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock keeps creation to a single instance.
     */
    public static LaunchStats getInstance() {

        if (instance == null) {
            synchronized (LaunchStats.class) {

                if (instance == null) {
                    instance = new LaunchStats();
                }
            }
        }
        return instance;
    }

    private static volatile LaunchStats instance;

    /**
     * Same lookup and copy step as getFirstPlayTime, applied to the play count and defaulting to 1
     * when nothing is stored; only the non-game branch saves that default.
     */
    public static int getPlayTimes(Context context) {
        if (context != null) {
            if (AppType.C_GAME_APP.equals(AppContext.getAppType())) {
                int playTimes = UserPrefs.getInstance(context).getInt("user_playTimes", 0);
                if (playTimes == 0) {
                    playTimes = 1;
                }
                return playTimes;
            }
            else {
                int playTimes = AppContext.getInt("user_playTimes", 0);
                if (playTimes == 0 && fileExistsInAssets("oldVersion.txt")) {
                    playTimes = UserPrefs.getInstance(context).getInt("user_playTimes", 0);
                    AppContext.putInt("user_playTimes", playTimes);
                }
                if (playTimes == 0) {
                    AppContext.putInt("user_playTimes", 1);
                    playTimes = 1;
                }
                return playTimes;
            }
        }
        return 0;
    }

    /**
     * Reflects only the most recent recordLaunch call, and is false before one runs.
     */
    public boolean isFirstLaunchToday() {
        return isFirstLaunchToday;
    }

    // Returns the 1-based day number since the first recorded play time.
    public int getLaunchDay(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return 0;
        }
        long firstPlayMillis;
        if (AppType.C_GAME_APP.equals(AppContext.getAppType())) {
            // Stored values are seconds; multiplying by 1000L widens to long before the product,
            // so it cannot overflow int.
            firstPlayMillis = UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0) * 1000L;
        } else {
            long firstPlaySeconds = AppContext.getInt("user_firstPlayTime", 0);
            if (firstPlaySeconds == 0 && fileExistsInAssets("oldVersion.txt")) {
                firstPlaySeconds = UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
                AppContext.putInt("user_firstPlayTime", (int) firstPlaySeconds);
            }
            if (firstPlaySeconds == 0) {
                firstPlaySeconds = System.currentTimeMillis() / 1000;
                AppContext.putInt("user_firstPlayTime", (int) firstPlaySeconds);
            }
            firstPlayMillis = firstPlaySeconds * 1000L;
        }
        // Shared with updateConsecutiveDays, which has no other source for the first launch time.
        firstLaunchMillis = firstPlayMillis;
        // Only the game branch can reach 0 here, since the other branch saves the current time
        // when unset; such a user counts as day 1.
        if (firstPlayMillis == 0) {
            if (DebugSwitch.debug) {
                long now = System.currentTimeMillis();
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                String nowText = TimeUtils.format(now, DateFormats.defaultFormat(), timeZone);
                DebugSwitch.log("COM-AppLuncherDay",
                        String.format(Locale.ENGLISH, "\u9996\u6b21\u8fd0\u884c\uff0c\u8bb0\u5f55\u65f6\u95f4:%s", nowText));
            }
            return 1;
        }
        if (firstPlayMillis > 0) {
            long now = System.currentTimeMillis();
            if (DebugSwitch.debug) {
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat format = DateFormats.defaultFormat();
                String firstText = TimeUtils.format(firstPlayMillis, format, timeZone);
                String nowText = TimeUtils.format(now, format, timeZone);
                DebugSwitch.log("COM-AppLuncherDay",
                        String.format(Locale.ENGLISH,
                        "\u83b7\u53d6\u542f\u52a8\u65e5\u671f\uff0c\u9996\u6b21\u8fd0\u884c\u65f6\u95f4:%s, \u5f53\u524d\u65f6\u95f4:%s",
                        firstText, nowText));
            }
            // Adds 1, so a daysBetween result of 0 reports day 1.
            return TimeUtils.daysBetween(firstPlayMillis, now) + 1;
        }
        return 0;
    }


    /**
     * Current run of consecutive day numbers, loaded lazily; -1 in storage means unset.
     */
    private Integer streakDays;

    /**
     * Highest day number seen by updateConsecutiveDays, loaded lazily.
     */
    private Integer maxStreakDays;

    public int updateConsecutiveDays(int today) {

        if (!checkAndInit(today)) {
            return 0;
        }

        // Days elapsed since the first launch, counting the first day as 1.
        int diff = 1;
        if (firstLaunchMillis != 0) {
            long now = System.currentTimeMillis();
            // Counts whole 24-hour periods, not calendar days: 50 hours after the first launch
            // gives 50 / 24 = 2, plus 1, so day 3. A value of 0 or less, from a clock set before
            // the first launch, is raised to 1.
            diff = (int) ((now - firstLaunchMillis) / (1000 * 60 * 60 * 24) + 1);
            if (diff <= 0)
                diff = 1;
        }

        if (maxStreakDays == null) {

            maxStreakDays = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // The first use sets the maximum to today's day number, so the streak advances only on
            // a later day.
            if (maxStreakDays == -1) {
                maxStreakDays = diff;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), diff);
            }
        }

        if (streakDays == null) {
            streakDays = SharedPreferencesUtil.getInstance().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (streakDays == -1) {
                streakDays = 1;
                SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), streakDays);
            }
        }

        // A new day number extends the streak only if it is exactly one past the previous maximum;
        // otherwise the streak restarts at 1. With a maximum of 3 and a streak of 3, day 4 gives 4
        // but day 6 gives 1, and repeated calls on day 3 return 3 unchanged.
        if (diff > maxStreakDays) {
            streakDays = diff == maxStreakDays + 1 ? streakDays : 0;
            maxStreakDays = diff;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), diff);
            streakDays += 1;
            SharedPreferencesUtil.getInstance().setInt(StringDecoder.decode(new byte[]{}, new byte[]{}), streakDays);
        }
        return streakDays;
    }

    /**
     * Increments the per-version launch count and then the per-day count, so each call counts one
     * launch in both.
     */
    public void recordLaunch(Context context) {

        String version = AppContext.getCurrentVersion(context);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + version;

        launcherDays = AppContext.getInt(key, 0);
        launcherDays += 1;
        AppContext.putInt(key, launcherDays);

        updateLauncherDays(context);

        if (DebugSwitch.debug) {
            DebugSwitch.log("COM-AppLuncherDay", version + "" + launcherDays + "" + launcherDaysToday + "");
        }
    }

    /**
     * True only when the install version matches the current version and the first-launch flag is
     * set; checkFirstLaunch clears the stored flag on its first call, but the cached true lasts
     * for the rest of that process.
     */
    public boolean isNewInstall() {

        boolean isNewInstall = PackageInstallInfo.getInstance().isInstallVersionUnchanged(AppContext.getContext());

        boolean isFirstLaunch = PackageInstallInfo.getInstance().checkFirstLaunch(AppContext.getContext());

        return isNewInstall && isFirstLaunch;
    }

    /**
     * Returns the per-version count only when the recorded install version differs from the
     * current one, and 0 otherwise.
     */
    public int getNonInstallLaunchCount() {
        if (!PackageInstallInfo.getInstance().isInstallVersionUnchanged(AppContext.getContext())) {
            return launcherDays;
        }
        return 0;
    }

    /**
     * Holds the value stored before the latest updateLastLaunchTime call, so it is the previous
     * launch time, or 0 on the first launch.
     */
    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void updateLastLaunchTime() {

        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        lastLaunchTime = SharedPreferencesUtil.getInstance().getLong(key, 0);

        long curTime = System.currentTimeMillis();
        // Saves only a later time, so a clock moved backward does not overwrite a newer stored
        // value.
        if (curTime > lastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong(key, curTime);
        }
        DebugSwitch.log("COM-AppLuncherDay", "appLastLaunchTime.>" + lastLaunchTime + "<..curTime..>" + curTime);
    }

    /**
     * Same per-version count as launcherDays.
     */
    public int getLauncherCount() {
        return launcherDays;
    }
}
