/*
 * Shows short toasts from a string resource or from text, and sign-in tips looked up by a numeric
 * result code that may stay on screen longer. Each overload does nothing when its context or
 * activity is null, so callers can pass one that has gone away.
 */
package util;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.alvero.hcbase.R;
import com.alvero.hcbase.ui.BaseCompatActivity;

/** Toasts: plain messages, and the sign-in pages' tips by code. */
public final class ToastHelper {
    /**
     * Maps a result code to its tip's string resource. A code with no entry gets tip_failed
     * through the default in the lookup below: code 2 shows tip_wrong_password, while code 5 shows
     * tip_failed.
     */
    private static final SparseIntArray TIPS = new SparseIntArray();

    static {
        TIPS.put(0, R.string.tip_empty_account);
        TIPS.put(1, R.string.tip_empty_password);
        TIPS.put(2, R.string.tip_wrong_password);
        TIPS.put(3, R.string.tip_no_account);
        TIPS.put(8, R.string.phone_number_invalid);
        TIPS.put(9, R.string.tip_invalid_account);
        TIPS.put(15, R.string.tip_password_length);
        TIPS.put(27, R.string.tip_done);
        TIPS.put(33, R.string.tip_empty_code);
        TIPS.put(34, R.string.tip_wrong_code);
    }

    private ToastHelper() {
    }

    public static void show(Context context, @StringRes int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The tip for a code (23, and any code without a tip of its own: "failed"); long ones stay longer. */
    public static void show(BaseCompatActivity activity, int code, boolean longTip) {
        if (activity != null) {
            // The toast uses LENGTH_LONG only when longTip is true.
            Toast.makeText(activity, TIPS.get(code, R.string.tip_failed), longTip ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
