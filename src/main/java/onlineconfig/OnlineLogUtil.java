package onlineconfig;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.channel.AesUtil;
import app.channel.DebugSwitch;
import app.channel.Encryptor;

/**
 * Log lines and the files of the online config, kept in the app's files dir; stored config is
 * encrypted.
 */
public class OnlineLogUtil {
    private static final String TAG = "COM-OnlineConfig";
    /** The key of the stored config is hidden, so it is "" (AesUtil pads it). */
    private static final String KEY = "";

    public static void log(String msg) {
        DebugSwitch.log(TAG, msg);
    }

    public static void logDebug(String msg) {
        DebugSwitch.debug(TAG, msg);
    }

    public static boolean exists(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).exists();
    }

    public static String readString(Context context, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(Context context, String fileName, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean deleteFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).delete();
    }

    public static String encrypt(String value) {
        return AesUtil.encrypt(value, KEY, Encryptor.IV);
    }

    /**
     * The stored value in plain text; "" when there is none or it doesn't decrypt.
     */
    public static String decrypt(String value) {
        return Encryptor.transform(KEY, value);
    }
}
