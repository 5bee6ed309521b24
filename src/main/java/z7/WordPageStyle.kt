package z7

import aa.ThemeManager
import j9.FontDialog

/** The word page's look as its web page needs it: dark or not, and the page's style. */
object WordPageStyle {
    /**
     * Uses the app's own night-mode source, so the page and the screens switch together.
     */
    fun isDarkMode(): Boolean = ThemeManager.isNightMode()

    /** CSS for the word page: its colours and the reader's font size. */
    fun themeParams(): String =
        (if (isDarkMode()) "body{background:#1C1C1E;color:#E5E5E5}" else "body{background:#F8F8F8;color:#222222}") +
            "body{font-size:${FontDialog.fontSize()}px}"
}
