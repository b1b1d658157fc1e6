package app.channel;

import android.util.Log;

import config.ConfigSwitch;

/**
 * The library's log switch: writes to android.util.Log while debug is on. Debug and test mode come
 * from the settings isDebug and isTestMode.
 */
public class DebugSwitch {
    public static boolean debug = ConfigSwitch.getBoolean("isDebug", false);
    public static String testModelPath = "";

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestMode() {
        return ConfigSwitch.getBoolean("isTestMode", false);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, "" + msg);
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i("COM-DebugSwitch", msg);
        }
    }

    public static void warn(String msg) {
        if (debug) {
            Log.w("COM-DebugSwitch", msg);
        }
    }
}
