/*
 * Reads and writes boolean switches in the private "settings" preferences file through one shared
 * instance. Each call fetches the preferences again through Prefs.
 */
package y8;

import android.content.SharedPreferences;

import util.Prefs;

/** The app's switches by key. */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Prefs.get("settings");
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * A key that was never stored, or that was removed, reads as false; contains tells it apart
     * from a stored false.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void put(boolean value, String key) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
