package p5;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard. */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard on, so nothing
        // happens.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether typing goes through a soft keyboard (the device has no keys of its own). */
    public static boolean hasSoftKeyboard() {
        // KEYBOARD_NOKEYS means no hardware keyboard is present.
        return Resources.getSystem().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
    }
}
