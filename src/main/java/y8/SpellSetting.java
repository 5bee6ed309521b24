package y8;

import aa.ThemeManager;
import util.Prefs;

/** How the word page shows words: the spelling mode, the theme index, and folded examples. */
public final class SpellSetting {
    private static final SpellSetting INSTANCE = new SpellSetting();

    private SpellSetting() {
    }

    public static SpellSetting instance() {
        return INSTANCE;
    }

    /** 0 shows the headword as spelt, 1 by its reading (kana). */
    public int spell() {
        // A missing value reads as 0, the spelt form.
        return Prefs.get("spell_setting").getInt("spell_mode", 0);
    }

    /** 1 at night, else 0. */
    public int themeIndex() {
        return ThemeManager.INSTANCE.isNightMode() ? 1 : 0;
    }

    public boolean isFolded(String key) {
        // Fold flags share the settings file with the app's other switches, so their keys must not
        // clash.
        return SettingsStore.getInstance().getBoolean(key);
    }

    public void setFolded(boolean folded, String key) {
        SettingsStore.getInstance().put(folded, key);
    }

    public void setSpellMode(int mode) {
        Prefs.get("spell_setting").edit().putInt("spell_mode", mode).apply();
    }
}
