/*
 * Chooses the word page toolbar's background: the night drawable in dark mode, otherwise the day
 * drawable.
 */
package v8;

import androidx.annotation.DrawableRes;

import com.obvitec.kana.R;

import z7.WordPageStyle;

public final class ToolbarBackground {
    private ToolbarBackground() {
    }

    @DrawableRes
    public static int resolve(WordPageStyle theme) {
        return theme.isDarkMode() ? R.drawable.word_bar_bg_night : R.drawable.word_bar_bg;
    }
}
