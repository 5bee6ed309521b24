package aa

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's day or night look: page backgrounds, and the theme objects (colours and icons of one
 * area) that pages look up by key, made once each.
 */
object ThemeManager {
    private val themes = HashMap<String, Any>()

    fun isNightMode(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    fun getBackground(): Drawable = ColorDrawable(if (isNightMode()) 0xFF1C1C1E.toInt() else 0xFFF8F8F8.toInt())

    fun <T : Any> getTheme(key: String, type: Class<T>): T =
        type.cast(themes.getOrPut(key) { type.getDeclaredConstructor().newInstance() })

    fun isJapaneseFont(): Boolean = util.Prefs.get("theme").getBoolean("japanese_font", false)

    fun setJapaneseFont(japanese: Boolean) = util.Prefs.get("theme").edit().putBoolean("japanese_font", japanese).apply()

    fun usesSystemFont(): Boolean = !isJapaneseFont()
}
