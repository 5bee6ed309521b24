/*
 * Two static text helpers; the private constructor blocks instances.
 */
package oa;

public final class StringUtils {
    private StringUtils() {
    }

    public static String format(String format, Object... args) {
        // Formats in the device's default locale.
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
