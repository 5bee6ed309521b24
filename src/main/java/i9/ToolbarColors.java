/*
 * Gives the word toolbar's background colour resource, its night variant whenever the theme
 * manager reports night mode.
 */
package i9;

import androidx.annotation.ColorRes;

import com.obvitec.kana.R;

import aa.ThemeManager;

public final class ToolbarColors {
    private ToolbarColors() {
    }

    @ColorRes
    public static int getToolbarBgColor() {
        return ThemeManager.INSTANCE.isNightMode() ? R.color.word_toolbar_bg_night : R.color.word_toolbar_bg;
    }
}
