/*
 * Holds ten public string values and a private log tag, each produced by StringDecoder when the
 * class loads. Two helpers forward a message to the shared Logger as info or error when
 * debugEnabled is true.
 */
package app.logging;

import app.channel.Logger;

import codec.StringDecoder;

public class LogConfig {
    /**
     * Every one of these is decoded during class initialization, before either method here can
     * run.
     */
    public static String encodedKeyOne = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyTwo = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyThree = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyFour = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyFive = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeySix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeySeven = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyEight = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyNine = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static String encodedKeyTen = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static String encodedLogTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Private and assigned only in this declaration, so within this class it stays false, and
     * logInfo and logError return without logging.
     */
    private static boolean debugEnabled = false;

    public static void logInfo(String message) {
        if (debugEnabled) {
            Logger.getInstance().info(message);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Logger.getInstance().error(message);
        }
    }
}
