/*
 * Sets a TextView's text from a string resource id, for callers that hold only the view.
 */
package util;

import android.widget.TextView;

import androidx.annotation.StringRes;

public final class TextViewUtils {
    private TextViewUtils() {
    }

    public static void setTextRes(TextView textView, @StringRes int resId) {
        textView.setText(resId);
    }
}
