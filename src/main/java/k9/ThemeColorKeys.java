package k9;

/** Keys of the colours that aa.ThemeColorResolver gives by day or night. */
public final class ThemeColorKeys {
    /**
     * The string values are the keys, so changing one makes a new key.
     */
    public static final String DIVIDER = "divider";
    public static final String BOTTOM_DIVIDER = "bottom_divider";
    public static final String COUNTRY_CODE_TEXT = "country_code_text";

    private ThemeColorKeys() {
    }
}
