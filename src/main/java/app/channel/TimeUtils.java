package app.channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String format(long millis, SimpleDateFormat format, TimeZone timeZone) {
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /**
     * Calendar days from one time to the other in this device's time zone: 0 on the same day.
     */
    public static int daysBetween(long fromMillis, long toMillis) {
        TimeZone zone = TimeZone.getDefault();
        long from = (fromMillis + zone.getOffset(fromMillis)) / DAY;
        long to = (toMillis + zone.getOffset(toMillis)) / DAY;
        return (int) (to - from);
    }
}
