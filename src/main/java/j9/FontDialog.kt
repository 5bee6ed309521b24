/*
 * Stores the picked font size in the word_page preferences, then reapplies the theme of a hosting
 * ContentShowActivity so the new size shows.
 */
package j9

import android.app.Activity
import android.app.AlertDialog
import com.obvitec.kana.R
import com.obvitec.kana.ui.ContentShowActivity
import util.Prefs

/** Picks the word page's font size; the open pages take it at once. */
class FontDialog(private val activity: Activity) {
    fun show() {
        // A stored size not in SIZES gives -1, so no item starts checked.
        val current = SIZES.indexOf(fontSize())
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(activity.resources.getStringArray(R.array.word_font_sizes), current) { dialog, which ->
                Prefs.get("word_page").edit().putInt("font_size", SIZES[which]).apply()
                dialog.dismiss()
                (activity as? ContentShowActivity)?.applyTheme()
            }
            .show()
    }

    companion object {
        /**
         * The dialog's choice indexes this list, so it must match the word_font_sizes array in
         * order and length.
         */
        private val SIZES = listOf(14, 16, 18)

        fun fontSize(): Int = Prefs.get("word_page").getInt("font_size", 16)
    }
}
