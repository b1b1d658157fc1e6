/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, passing ciphertext as single-line Base64;
 * both public methods build a fresh Cipher through cipher() and turn every exception into null.
 */
package app.channel;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 text. A key shorter than 16 bytes is padded with zero bytes.
 */
public class AesUtil {

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // Only short keys are padded; 16, 24 and 32 bytes are valid AES key lengths, and any other
        // longer length makes init throw, so the caller returns null.
        if (keyBytes.length < 16) {
            keyBytes = Arrays.copyOf(keyBytes, 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV's UTF-8 bytes must number exactly 16 for AES/CBC, or init throws.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encrypt(String text, String key, String iv) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text, or null when the text doesn't decrypt.
     */
    public static String decrypt(String text, String key, String iv) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
