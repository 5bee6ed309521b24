package util;

import java.util.Date;
import java.util.Locale;

/** Small helpers of the exercise models: dates that are never null, date copies, fixed-locale formats. */
public final class ModelUtils {
    private ModelUtils() {
    }

    /** The date itself, or the epoch when there is none. */
    public static Date orDefault(Date date) {
        // A new Date on each call, so callers may change it freely.
        return date != null ? date : new Date(0);
    }

    public static Date copyDate(Date date) {
        // A new instance, so changing either date leaves the other as it was.
        return date != null ? new Date(date.getTime()) : null;
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps ASCII digits and a dot for decimals, so 1.5 prints "1.5" under any
        // device language.
        return String.format(Locale.US, format, args);
    }
}
