package app.channel;

import android.content.Context;
import android.util.Log;

/**
 * Reports errors the library catches to the log, whether debug is on or not.
 */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Context context, String msg, boolean upload) {
        Log.e("COM-ErrorReporter", msg);
    }

    public static void report(Throwable throwable) {
        Log.e("COM-ErrorReporter", throwable.getMessage(), throwable);
    }
}
