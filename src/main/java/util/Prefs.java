package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings by file name, for classes that hold no Context. */
public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences get(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The running application. */
    public static Context app() {
        try {
            // Reaches the running application through the platform's hidden ActivityThread, so
            // callers need no Context. Any reflection failure is rethrown unchecked.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
