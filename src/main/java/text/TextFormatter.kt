package text

import android.text.Html

/** Tidies the texts of a word page: trimmed, with one kind of line break. */
object TextFormatter {
    /**
     * Null stays null. " a\r\nb " becomes "a\nb"; a lone \r is kept.
     */
    fun format(text: String?): String? = text?.trim()?.replace("\r\n", "\n")

    /** Text from the net may carry HTML tags and entities; they are turned into plain text first. */
    fun formatTextFromNet(text: String?): String? =
        format(text?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() })

    /** Called when a settings page is rebuilt; the formatter keeps nothing between pages, so nothing is undone. */
    fun reset() {}
}
