package z7

/** What the word page's web view tells the page around it. */
interface WebViewController {
    /** The headword scrolled out of sight (show) or back: the toolbar then shows the word or not. */
    interface SpellListener {
        fun updateToolbar(show: Boolean)
    }

    interface ThemeListener {
        fun updateTheme()
    }

    /** The reader folded ("1") or unfolded ("2") the examples on the page. */
    interface ExplanationClickListener {
        /**
         * foldState arrives as the page's string, so compare it with "1" and "2", not numbers.
         */
        fun explanationClick(foldState: String)
    }
}
