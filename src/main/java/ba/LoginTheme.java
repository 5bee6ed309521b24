package ba;

import aa.ThemeManager;

/** Colours of the sign-in pages, by day or night: text, and the divider lines. */
public final class LoginTheme {
    public int getTextColor() {
        return ThemeManager.INSTANCE.isNightMode() ? 0xFFE6E6E6 : 0xFF222222;
    }

    /**
     * Used as the divider line colour. ThemeColorResolver returns it for every key except the
     * country code text.
     */
    public int getBackgroundColor() {
        return ThemeManager.INSTANCE.isNightMode() ? 0xFF3A3A3C : 0xFFDDDDDD;
    }

    public int getSecondaryTextColor() {
        return ThemeManager.INSTANCE.isNightMode() ? 0xFF9A9A9E : 0xFF777777;
    }
}
