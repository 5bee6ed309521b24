package l9;

import android.app.Activity;

/** Starts a change of the content language from a screen, on its UI thread, while the screen is still there. */
public final class LanguageChangeManager {
    private static final LanguageChangeManager INSTANCE = new LanguageChangeManager();

    public static LanguageChangeManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, int type, Runnable change) {
        // A null or finishing screen drops the change; it is not queued for later.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(change);
        }
    }
}
