package aa

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

/**
 * The app's day or night look: page backgrounds, and the theme objects (colours and icons of one
 * area) that pages look up by key, made once each.
 */
object ThemeManager {
    /**
     * One instance per key for the whole process. Theme classes read the night flag on each call,
     * so a cached one still follows the current look.
     */
    private val themes = HashMap<String, Any>()

    fun isNightMode(): Boolean = util.Prefs.get("theme").getBoolean("night", false)

    fun getBackground(): Drawable = ColorDrawable(if (isNightMode()) 0xFF1C1C1E.toInt() else 0xFFF8F8F8.toInt())

    /**
     * The type needs a no-argument constructor. A key first made with another type makes the cast
     * throw ClassCastException.
     */
    fun <T : Any> getTheme(key: String, type: Class<T>): T =
        type.cast(themes.getOrPut(key) { type.getDeclaredConstructor().newInstance() })

    fun isJapaneseFont(): Boolean = util.Prefs.get("theme").getBoolean("japanese_font", false)

    fun setJapaneseFont(japanese: Boolean) = util.Prefs.get("theme").edit().putBoolean("japanese_font", japanese).apply()

    fun usesSystemFont(): Boolean = !isJapaneseFont()

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<ThemeChangeListener>()

    fun registerListener(listener: ThemeChangeListener) {
        // Registering the same listener twice still notifies it only once.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: ThemeChangeListener) {
        listeners.remove(listener)
    }

    /** Switches between the day and the night look, and tells the listeners, which restyle their open pages in place. */
    fun setNightMode(night: Boolean) {
        // The flag is written before the listeners run, so they read the new look.
        util.Prefs.get("theme").edit().putBoolean("night", night).apply()
        listeners.forEach { it.onThemeChange() }
    }

    /** A dialog builder in the current look. */
    @JvmStatic
    fun createDialogBuilder(activity: android.app.Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity, if (isNightMode()) androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert else androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)

    interface ThemeChangeListener {
        fun onThemeChange()
    }
}
