/*
 * Converts values between text and numbers; the parse methods fall back to the caller's default on
 * null or malformed text, while toLong lets exceptions through.
 */
package app.channel;

import java.math.BigDecimal;

public class PriceUtils {

    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A number as plain text: no exponent and no trailing zeros, so 15 is "15" and 2.78 is "2.78".
     */
    public static String formatNumber(double value) {
        // Going through String.valueOf keeps the double's short decimal form, so 0.1 gives "0.1"
        // rather than its long binary expansion.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static int parseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double parseDoubleOrDefault(String value, double defValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static Long toLong(String value) {
        return Long.valueOf(value.trim());
    }
}
