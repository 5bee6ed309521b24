package ra;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with a confirming button, which closes the dialog. Call setup() first. */
public class ConfirmDialog extends Dialog {
    private TextView message;
    private TextView positive;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setup() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        message = new TextView(getContext());
        positive = new TextView(getContext());
        positive.setGravity(Gravity.END);
        positive.setPadding(0, 48, 0, 24);
        root.addView(message);
        root.addView(positive);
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
        positive.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
    }
}
