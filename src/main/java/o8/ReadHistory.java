package o8;

import util.Prefs;

/** The words the user has read, each with the time it was last opened. */
public final class ReadHistory {
    private static final ReadHistory INSTANCE = new ReadHistory();

    private ReadHistory() {
    }

    public static ReadHistory get() {
        return INSTANCE;
    }

    public void record(String targetId) {
        if (targetId != null) {
            // The id is the key, so a reread replaces the time rather than adding an entry.
            Prefs.get("read_history").edit().putLong(targetId, System.currentTimeMillis()).apply();
        }
    }
}
