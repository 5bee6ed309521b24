package qa

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/** Where the bubble's point sits, in dp from the anchor's edge. */
data class TipsOffset(val x: Float)

/** A tip bubble under an anchor view; a tap anywhere closes it. */
class TipsPopup(private val anchor: View, @LayoutRes private val layout: Int, private val offset: TipsOffset) {
    fun show() {
        val content = LayoutInflater.from(anchor.context).inflate(layout, null)
        // Focusable, so a tap outside closes the popup.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A transparent background keeps the layout's own look while letting outside taps dismiss.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shifts the bubble left by offset.x dp: 12 dp at density 2 gives -24 px.
        popup.showAsDropDown(anchor, -(offset.x * anchor.resources.displayMetrics.density).toInt(), 0)
    }
}
