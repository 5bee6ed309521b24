package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings by file name, for classes that hold no Context. */
public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences get(String name) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
