/*
 * Wraps one AlertDialog builder: setTitle and setItems fill it, and show builds and displays the
 * dialog. The listener is read only when a row is picked. The static show runs those steps in
 * order and colours the rows with the text colour a plain TextView gets from the context's theme.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A titled list of choices in one colour; a pick closes it and hands on its index. */
public final class SingleChoiceDialog {
    private final AlertDialog.Builder builder;
    /**
     * Read at pick time, so it may be set before or after setItems; while it is null, a pick just
     * closes the dialog.
     */
    private OnSelectedListener listener;

    public SingleChoiceDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setItems(String[] items, int selected, @ColorInt int color) {
        // Each row is the platform's single-choice row layout; only its text colour is changed.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(builder.getContext(), android.R.layout.simple_list_item_single_choice, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(color);
                return view;
            }
        };
        // selected is the row shown checked at first, and -1 leaves none checked. The dialog is
        // dismissed before the listener runs, so it is already closed when the index arrives.
        builder.setSingleChoiceItems(adapter, selected, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(which);
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        builder.show();
    }

    public static void show(Context context, String title, String[] items, int selected, Function1<Integer, Unit> onSelected) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(context);
        dialog.setTitle(title);
        // A fresh TextView carries the theme's default text colour, so the rows match ordinary
        // text.
        dialog.setItems(items, selected, new TextView(context).getCurrentTextColor());
        // Adapts the Kotlin function to the listener interface; the int index is boxed to Integer
        // on the way.
        dialog.setOnSelectedListener(onSelected::invoke);
        dialog.show();
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
