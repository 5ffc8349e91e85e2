package app.event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day of a date as yyyy-MM-dd, the key of the daily counters. */
public final class DateUtil {
    private DateUtil() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }
}
