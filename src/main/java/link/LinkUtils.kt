package link

/** HTML links for the pages' agreement texts. */
class LinkUtils {
    companion object {
        /**
         * toHtmlLink("/terms", "Terms") gives <a href="/terms">Terms</a>.
         */
        fun toHtmlLink(url: String, text: String): String = "<a href=\"$url\">$text</a>"
    }
}
