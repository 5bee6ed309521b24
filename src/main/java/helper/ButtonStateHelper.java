/*
 * One TextWatcher is shared by all the given inputs. After any edit it rechecks every input and
 * sets the button enabled and clickable only when none of them is empty.
 */
package helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** Lets a button be pressed only while every one of its inputs holds text. */
public final class ButtonStateHelper {
    private ButtonStateHelper() {
    }

    public static void bindEnableState(View button, EditText... inputs) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no inputs the loop never runs, so the button stays enabled.
                boolean filled = true;
                for (EditText input : inputs) {
                    filled &= !TextUtils.isEmpty(input.getText());
                }
                button.setEnabled(filled);
                button.setClickable(filled);
            }
        };
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        // Runs the check once at binding so the button starts in the right state; the method reads
        // the inputs, not its argument, so null is passed.
        watcher.afterTextChanged(null);
    }
}
