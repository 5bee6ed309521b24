/*
 * Gives the word page's toolbar its colours and icons. Only the text colour follows night mode.
 * Each icon loads from the application context on every call, and the background is transparent.
 */
package b9;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.obvitec.kana.R;

import aa.ThemeManager;

/** Colours and icons of the word page's toolbar, by day or night. */
public class WordDetailTheme {
    /**
     * Finds the running Application by reflection on ActivityThread.currentApplication; any
     * reflective failure becomes an IllegalStateException.
     */
    static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Drawable icon(int resId) {
        return app().getDrawable(resId);
    }

    public int textColor() {
        return ThemeManager.INSTANCE.isNightMode() ? 0xFFE5E5E5 : 0xFF222222;
    }

    public Drawable moreIcon() {
        return icon(R.drawable.ic_small_more);
    }

    public Drawable backIcon() {
        return icon(R.drawable.ic_nav_back);
    }

    public Drawable expandIcon() {
        return icon(R.drawable.ic_word_expand);
    }

    /**
     * Uses the same drawable resource as moreIcon.
     */
    public Drawable settingIcon() {
        return icon(R.drawable.ic_small_more);
    }

    public Drawable backgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
