/*
 * Builds a white guide text in a translucent dark, focusable popup and shows it centred over the
 * activity's window.
 */
package j9

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.obvitec.kana.R

/** Tells a first-time reader how to page through the words; a tap anywhere closes it. */
class GuidePopup(private val activity: Activity) {
    fun show() {
        val text = TextView(activity).apply {
            setText(R.string.word_guide)
            setTextColor(Color.WHITE)
            setPadding(40, 30, 40, 30)
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A set background lets the focusable popup close on an outside touch.
        popup.setBackgroundDrawable(ColorDrawable(0xCC000000.toInt()))
        val root = activity.window.decorView
        // Posted so the decor view has a window token first; skipped if the screen is finishing by
        // then.
        root.post { if (!activity.isFinishing) popup.showAtLocation(root, Gravity.CENTER, 0, 0) }
    }
}
