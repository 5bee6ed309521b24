/*
 * Keeps the bright-mode flag in the settings preferences behind one shared instance; it reads
 * false until set.
 */
package ma;

import util.Prefs;

/** Whether the app keeps the screen on and bright. */
public final class BrightModeManager {
    private static final BrightModeManager INSTANCE = new BrightModeManager();

    public static BrightModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isBrightMode() {
        return Prefs.get("settings").getBoolean("bright_mode", false);
    }

    public void setBrightMode(boolean brightMode) {
        // apply saves to disk in the background; later reads already see the value.
        Prefs.get("settings").edit().putBoolean("bright_mode", brightMode).apply();
    }
}
