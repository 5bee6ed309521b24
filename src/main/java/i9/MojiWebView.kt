/*
 * A WebView with JavaScript on that renders a WebWord as a page it builds itself, exposing a
 * bridge named WordDetail to that page. render keeps the word and reloads the whole page, so the
 * fold, spelling and theme refreshes all rebuild it with the current settings. attachFragment
 * compares the shown key and version tag with the fragment's word to decide whether the content
 * must be rebuilt. Scrolling reports whether the page is at its top, and the toolbar is told only
 * when the offset crosses 48 dp.
 */
package i9

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.DrawableRes
import com.obvitec.kana.R
import com.obvitec.kana.ui.fragment.WordDetailFragment
import com.zalveno.alvero.worddetails.entities.WebWord
import com.zalveno.obvitec.core.model.Wort
import l9.UrlKeys
import r9.PlayController
import y8.SpellSetting
import z7.WordPageStyle
import z7.WebViewController

/**
 * The word page: renders a word (WebWord) to HTML with the reader's fold state, spelling mode and
 * style, and reports back what the reader does on it (scrolling, folding the examples).
 */
@SuppressLint("SetJavaScriptEnabled")
class MojiWebView(context: Context) : WebView(context) {
    private var word: WebWord? = null
    /**
     * Set by showWordPk and cleared together with word when nothing is found.
     */
    private var shownPk: String? = null
    /**
     * CSS placed at the start of the page's style element; applyWebTheme replaces it.
     */
    private var themeParams = WordPageStyle.themeParams()
    /**
     * The last value sent to updateToolbar, so the listener hears only changes.
     */
    private var toolbarShown = false
    private var spellListener: WebViewController.SpellListener? = null
    private var explanationClickListener: WebViewController.ExplanationClickListener? = null
    private var refreshStateListener: ((Boolean) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        // The page's script reaches the Bridge methods under the name WordDetail, as the fold link
        // built in html does.
        addJavascriptInterface(Bridge(), "WordDetail")
    }

    inner class Bridge {
        /** The page's fold link: "1" folded, "2" unfolded. Called on the page's thread. */
        @JavascriptInterface
        fun explanationClick(foldState: String) {
            // post hands the call to the view's UI thread, where the listener may touch views.
            post { explanationClickListener?.explanationClick(foldState) }
        }
    }

    fun setSpellListener(listener: WebViewController.SpellListener?) {
        spellListener = listener
    }

    fun setExplanationClickListener(listener: WebViewController.ExplanationClickListener?) {
        explanationClickListener = listener
    }

    /** Told whether the page is at its top, where pulling it down may refresh it. */
    fun setRefreshStateListener(listener: (Boolean) -> Unit) {
        refreshStateListener = listener
    }

    /** Just put into a page: starts at the top. */
    fun onAttached() {
        scrollTo(0, 0)
    }

    /** Shows the fragment's word, unless it shows that copy already; a missing word shows an error. */
    fun attachFragment(fragment: WordDetailFragment) {
        val wort = fragment.getWort()
        if (wort == null) {
            showNotFound()
        } else if (wort.pk != shownPk || (wort.vTag ?: "") != word?.vTag) {
            fragment.initContent()
        }
    }

    fun showWordPk(pk: String) {
        shownPk = pk
    }

    fun render(webWord: WebWord) {
        word = webWord
        load(html(webWord))
    }

    fun showNotFound() {
        word = null
        shownPk = null
        // The not-found text is HTML-escaped, like all the word text.
        load("<p>" + TextUtils.htmlEncode(context.getString(R.string.word_not_found)) + "</p>")
    }

    fun refreshFoldState() {
        // Does nothing until a word has been rendered.
        word?.let { render(it) }
    }

    fun refreshSpell() {
        word?.let { render(it) }
    }

    fun applyWebTheme(params: String) {
        themeParams = params
        word?.let { render(it) }
    }

    fun playWord(wort: Wort?) {
        wort ?: return
        // Plays the reading, or the spelling when the word has no reading.
        PlayController.play(context, "PLAY_LIST_WORD_DETAIL", wort.pron ?: wort.spell)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new vertical scroll offset in pixels, and 0 means the top.
        refreshStateListener?.invoke(t == 0)
        // 48 dp in pixels; at density 2 the toolbar shows past 96 px.
        val show = t > 48 * resources.displayMetrics.density
        if (show != toolbarShown) {
            toolbarShown = show
            spellListener?.updateToolbar(show)
        }
    }

    private fun load(body: String) {
        // The inline stylesheet ends with a rule that hides every examples list while the body has
        // the folded class.
        loadDataWithBaseURL(null, "<html><head><meta charset='utf-8'><style>$themeParams .folded .examples{display:none}</style></head>$body</html>", "text/html", "utf-8", null)
    }

    private fun html(webWord: WebWord): String {
        val escape = { s: String? -> TextUtils.htmlEncode(s ?: "") }
        // The fold state is looked up under the current key from UrlKeys, and the body starts
        // folded or not from it.
        val folded = SpellSetting.instance().isFolded(UrlKeys.currentKey())
        val builder = StringBuilder("<body class='${if (folded) "folded" else ""}'>")
        // In spelling mode 1 the heading is the reading; in any other mode it is the original
        // spelling.
        builder.append("<h1>${escape(if (SpellSetting.instance().spell() == 1) webWord.pron else webWord.original)}</h1><p>${escape(webWord.pron)} ${escape(webWord.accent)}</p>")
        webWord.detailsList?.forEach { details ->
            builder.append("<h3>${escape(details.title)}</h3><ol>")
            details.subdetails?.forEach { sub ->
                builder.append("<li>${escape(sub.title)}<ul class='examples'>")
                sub.examples?.forEach { builder.append("<li>${escape(it.title)}<br>${escape(it.translation)}</li>") }
                builder.append("</ul></li>")
            }
            builder.append("</ol>")
        }
        // classList.toggle returns true when it adds the class, so the link sends "1" on folding
        // and "2" on unfolding. The page folds itself without a reload.
        builder.append("<a href='#' onclick=\"WordDetail.explanationClick(document.body.classList.toggle('folded') ? '1' : '2')\">")
        return builder.append(escape(context.getString(R.string.word_fold))).append("</a></body>").toString()
    }

    companion object {
        /**
         * Theme index 1 picks the night background; any other index picks the normal one.
         */
        @DrawableRes
        fun backgroundFor(themeIndex: Int = SpellSetting.instance().themeIndex()): Int =
            if (themeIndex == 1) R.drawable.word_page_bg_night else R.drawable.word_page_bg
    }
}
