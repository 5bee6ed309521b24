package oa;

import android.app.Activity;

import androidx.core.view.WindowInsetsControllerCompat;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // color is an ARGB value, not a resource id.
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons on a light bar (light), or light icons. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }
}
