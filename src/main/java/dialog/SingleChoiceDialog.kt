package dialog

import android.app.AlertDialog
import android.content.Context

/** A titled list of options with one chosen; picking one closes it. */
class SingleChoiceDialog {
    companion object {
        @JvmStatic
        fun show(context: Context, title: String, items: Array<String>, selected: Int, onSelected: (Int) -> Unit) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selected) { dialog, which ->
                    dialog.dismiss()
                    onSelected(which)
                }
                .show()
        }
    }
}
