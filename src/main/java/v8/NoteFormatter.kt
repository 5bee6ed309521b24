package v8

import android.text.Html
import com.zalveno.obvitec.core.model.Note2

object NoteFormatter {
    /** The note's HTML as plain text; a preview puts it on one line. */
    fun formatContent(note: Note2, preview: Boolean): String {
        val text = Html.fromHtml(note.content ?: "", Html.FROM_HTML_MODE_LEGACY).toString().trim()
        // Whitespace runs, newlines included, become one space, so "a\n\n b" gives "a b".
        return if (preview) text.replace(Regex("\\s+"), " ") else text
    }
}
