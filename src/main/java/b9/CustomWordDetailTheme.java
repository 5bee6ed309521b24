package b9;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import aa.ThemeManager;

/** The word pages' screen: its background and navigation bar, by day or night. */
public class CustomWordDetailTheme {
    public int getNavigationBarColor() {
        return ThemeManager.INSTANCE.isNightMode() ? 0xFF1C1C1E : 0xFFFFFFFF;
    }

    /**
     * Same two colours as ThemeManager.getBackground(). A new drawable is made on each call, so it
     * follows the current look.
     */
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(ThemeManager.INSTANCE.isNightMode() ? 0xFF1C1C1E : 0xFFF8F8F8);
    }
}
