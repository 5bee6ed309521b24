package v8;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import z7.WordPageStyle;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A rounded label background that stands out on the page, by day or night; radius in dp. */
    public static Drawable createRoundedBackground(WordPageStyle theme, float radius) {
        // The fill has alpha 0xCC (80%): dark grey at night, white by day. The transparent stroke
        // draws no outline.
        return createBackground(Color.TRANSPARENT, theme.isDarkMode() ? 0xCC3A3A3C : 0xCCFFFFFF, radius);
    }

    /** A rectangle filled with fillColor, outlined in strokeColor; radius in dp. */
    public static Drawable createBackground(int strokeColor, int fillColor, float radius) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // The stroke is one dp rounded to whole pixels, so density 2.75 gives 3 px.
        drawable.setStroke(Math.round(density), strokeColor);
        drawable.setCornerRadius(radius * density);
        return drawable;
    }
}
