package o8

import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/** The brightness of the screen in front: full while the app keeps it bright, else the system's. */
object ScreenBrightness {
    fun apply(bright: Boolean) {
        val window = ActivityUtils.getTopActivity()?.window ?: return
        // Set back through setAttributes, since a changed field takes effect only then.
        window.attributes = window.attributes.apply {
            screenBrightness = if (bright) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }
}
