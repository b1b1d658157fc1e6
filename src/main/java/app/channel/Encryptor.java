package app.channel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Encryptor {
    /** The request key is hidden, so it is "" (AesUtil pads it). */
    private static final String KEY = "";
    public static final String IV = "0000000000000000";

    /**
     * A request body, in the AES scheme the servers answer in.
     */
    public static String encrypt(String text) {
        return AesUtil.encrypt(text, KEY, IV);
    }

    /**
     * A setting kept encrypted under the given key, in plain text; "" when it doesn't decrypt.
     */
    public static String transform(String key, String text) {
        String plain = AesUtil.decrypt(text, key, IV);
        return plain == null ? "" : plain;
    }

    /**
     * MD5 of the text as 32 hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
