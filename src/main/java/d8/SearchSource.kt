package d8

import java.net.URLEncoder

/** A web search engine a word can be looked up in; serviceId names it to the browser page. */
class SearchSource(val name: String, val serviceId: String, private val urlFormat: String) {
    companion object {
        /**
         * The only engine. %s takes the URL-encoded word, so "a b" gives q=a+b.
         */
        private val WEB = SearchSource("Google", "google", "https://www.google.com/search?q=%s")

        @JvmStatic
        fun current(): SearchSource = WEB

        /** The search page for the word, or null for a blank word. */
        @JvmStatic
        fun find(source: SearchSource, word: String): String? =
            if (word.isBlank()) null else String.format(source.urlFormat, URLEncoder.encode(word, "UTF-8"))
    }
}
