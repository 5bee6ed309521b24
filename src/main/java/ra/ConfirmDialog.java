/*
 * Builds a plain dialog in code: a vertical column with an optional title, the message and a row
 * of two end-aligned buttons. setup() creates every view, so the other methods need it called
 * first or they meet null fields. The positive button dismisses before it runs its listener. The
 * negative button shows only once a listener is set, and that listener must do the dismissing.
 */
package ra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message (with an optional title) and a confirming button, which closes the dialog, and an optional negative button. Call setup() first. */
public class ConfirmDialog extends Dialog {
    private TextView title;
    private TextView message;
    private TextView negative;
    private TextView positive;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setup() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so the spacing changes with screen density.
        root.setPadding(48, 48, 48, 24);
        title = new TextView(getContext());
        title.setPadding(0, 0, 0, 24);
        title.setVisibility(View.GONE);
        message = new TextView(getContext());
        negative = new TextView(getContext());
        // Labelled with the platform's Cancel text and kept hidden until setNegativeListener gives
        // it a listener.
        negative.setText(android.R.string.cancel);
        negative.setPadding(0, 48, 48, 24);
        negative.setVisibility(View.GONE);
        positive = new TextView(getContext());
        positive.setGravity(Gravity.END);
        positive.setPadding(0, 48, 0, 24);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public TextView messageView() {
        return message;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closed.
        positive.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
    }

    /**
     * Overrides Dialog's window title, so the text goes into the title view inside the layout and
     * makes that view visible.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getText(resId));
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(resId), listener);
    }

    /** Shows the negative button; its listener closes the dialog itself. */
    public void setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    public TextView getNegativeButton() {
        return negative;
    }

    public TextView getPositiveButton() {
        return positive;
    }
}
