/*
 * Runs on the main looper, re-sending itself message 1 each second; message 0 first saves the
 * button's text, which the final tick restores.
 */
package oa;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.alvero.hcbase.R;

/** Counts 60 seconds down on a "send code" button, disabled meanwhile. Message 0 starts it; a start while counting is ignored. */
public final class CountdownHandler extends Handler {
    private final TextView view;
    private CharSequence text;
    private int seconds;

    public CountdownHandler(TextView view) {
        // The main looper lets the ticks change the view whichever thread created the handler.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (seconds > 0) {
                return;
            }
            text = view.getText();
            seconds = 60;
        }
        if (seconds == 0) {
            view.setText(text);
            view.setEnabled(true);
            return;
        }
        view.setEnabled(false);
        // Post-decrement displays 60 down to 1; the message after 1 finds seconds 0 and restores
        // the text.
        view.setText(view.getContext().getString(R.string.countdown_seconds, seconds--));
        sendEmptyMessageDelayed(1, 1000);
    }
}
