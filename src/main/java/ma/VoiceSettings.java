package ma;

import util.Prefs;

/** Pronunciation settings. */
public final class VoiceSettings {
    private static final VoiceSettings INSTANCE = new VoiceSettings();

    private VoiceSettings() {
    }

    public static VoiceSettings getInstance() {
        return INSTANCE;
    }

    /** Whether a word is read out when its page opens. */
    public boolean isAutoPlay() {
        // Both settings start off, and both live in the voice_settings file.
        return Prefs.get("voice_settings").getBoolean("auto_play", false);
    }

    public void setAutoPlay(boolean autoPlay) {
        // apply updates the value in memory at once and on disk later.
        Prefs.get("voice_settings").edit().putBoolean("auto_play", autoPlay).apply();
    }

    /** Whether words are read by the online voice rather than the device's. */
    public boolean isOnlineSpell() {
        return Prefs.get("voice_settings").getBoolean("online_spell", false);
    }

    public void setOnlineSpell(boolean onlineSpell) {
        Prefs.get("voice_settings").edit().putBoolean("online_spell", onlineSpell).apply();
    }
}
