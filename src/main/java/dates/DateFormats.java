/*
 * Returns a new "yyyy-MM-dd HH:mm:ss" formatter on each call, as SimpleDateFormat is not
 * thread-safe.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    public static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }
}
