/*
 * Writes info and error lines to the Android log under the tag COM-Logger, with no debug switch in
 * between.
 */
package app.channel;

import android.util.Log;

public class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void info(String msg) {
        Log.i("COM-Logger", msg);
    }

    public void error(String msg) {
        Log.e("COM-Logger", msg);
    }
}
