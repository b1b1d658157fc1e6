/*
 * Sends debug messages to DebugSwitch under the fixed tag COM-Ads.
 */
package adlog;

import app.channel.DebugSwitch;

public class DebugLogger {

    public static void LogDByDebug(String msg) {
        DebugSwitch.log("COM-Ads", msg);
    }
}
