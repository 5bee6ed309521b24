package analytics;

import android.util.Log;

/** Records a named user action for the app's usage statistics. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String name) {
        // Only written to the system log, at info level, under this tag.
        Log.i("EventLogger", name);
    }
}
