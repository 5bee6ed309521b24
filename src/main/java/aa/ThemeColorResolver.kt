package aa

import androidx.annotation.ColorInt
import ba.LoginTheme
import k9.ThemeColorKeys

/** Colours by key (k9.ThemeColorKeys) in the current theme: the country code as text, the rest as divider lines. */
object ThemeColorResolver {
    @ColorInt
    fun resolve(key: String): Int {
        val theme = ThemeManager.getTheme("login_theme", LoginTheme::class.java)
        // Every key other than the country code text gets the divider colour, unknown keys
        // included.
        return if (key == ThemeColorKeys.COUNTRY_CODE_TEXT) theme.textColor else theme.backgroundColor
    }
}
