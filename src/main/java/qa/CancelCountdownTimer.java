package qa;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Keeps a confirming button off, counting the seconds down on it, until the time is up. */
public final class CancelCountdownTimer extends CountDownTimer {
    private final TextView button;
    private final String text;
    private final String countdownText;
    private int color;
    private int waitingColor;

    /** countdownText holds %d for the seconds left. */
    public CancelCountdownTimer(long millisInFuture, long interval, TextView button, String text, String countdownText) {
        super(millisInFuture, interval);
        this.button = button;
        this.text = text;
        this.countdownText = countdownText;
        // The button is off from construction, before start(), until onFinish turns it on.
        button.setEnabled(false);
    }

    /** The button's text colours once on and while counting. */
    public void setColors(@ColorRes int color, @ColorRes int waitingColor) {
        this.color = color;
        this.waitingColor = waitingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, rounded down: 4999 ms left shows 4.
        button.setText(String.format(countdownText, millisUntilFinished / 1000));
        // setColors must run before start(), as getColor needs real resource ids.
        button.setTextColor(ContextCompat.getColor(button.getContext(), waitingColor));
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(button.getContext(), color));
        button.setEnabled(true);
    }

    public void stopTimer() {
        // A cancelled timer never calls onFinish, so the button stays off.
        cancel();
    }
}
