package com.zalveno.base.notedetails

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import com.alvero.hcbase.entities.WebVersionConfigPath
import com.alvero.hcbase.widget.BaseWebView
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONTokener

abstract class NoteWebView(context: Context, attrs: AttributeSet?) : BaseWebView(context, attrs) {

    /**
     * One EditorState instance is reused for every callback, and parseFormats clears and refills
     * it each time, so a listener that keeps the reference sees it change on the next callback.
     */
    private val editorState = EditorState()
    private var lastCallbackContent: String? = null

    private var textChangeListener: TextChangeListener? = null

    interface TextChangeListener {
        fun onContentChanged(view: NoteWebView, content: String?, state: EditorState)
    }

    /**
     * Set by requestHtml and cleared once showHTML delivers, so only one callback is kept; a
     * second requestHtml before the reply replaces the first one.
     */
    private var pendingCallback: ValueCallback<String>? = null
    /**
     * Registered under the name "NoteDetail" in initWebView, which is how the script in
     * requestHtml reaches showHTML.
     */
    inner class JsBridge {

        /**
         * The page calls this through window.NoteDetail. WebView invokes JavascriptInterface
         * methods on a background thread, so the callback is posted to the UI thread.
         */
        @JavascriptInterface
        fun showHTML(html: String) {
            post {
                pendingCallback?.onReceiveValue(html)
                pendingCallback = null
            }
        }

        @JavascriptInterface
        fun onTextChanged(keyCode: Int) {
            // No text input listener is attached, so nothing is forwarded.
        }

    }

    override fun initWebView() {
        super.initWebView()
        addJavascriptInterface(JsBridge(), "NoteDetail")
    }

    override fun getViewType(): Int {
        return 1
    }

    override fun isJavascriptEnabled(): Boolean {
        return true
    }

    override fun getNotePath(webVersionConfigPath: WebVersionConfigPath): String {
        return webVersionConfigPath.note
    }

    override fun createWebViewClient(): BaseWebView.BaseWebViewClient {
        return UrlLoadingClient()
    }

    /**
     * 调用js方法
     */
    private fun runScript(script: String, callback: ValueCallback<String>?) {
        // If the page is not ready, the script is retried after 100 ms, once the page is ready.
        if (isPageReady()) {
            // With the page ready, the script runs at once, and its result goes through
            // deliverScriptResult before reaching the callback, which may be null for commands
            // whose result is not needed.
            this.evaluateJavascript(script) {
                deliverScriptResult(callback, it)
            }
        } else {
            postDelayed({ runWhenReady { runScriptAfterLoad(script, callback) } }, 100L)
        }
    }

    /**
     * Runs the same evaluation as the ready branch of runScript but without a readiness check, so
     * it is reached only through runWhenReady.
     */
    private fun runScriptAfterLoad(script: String, callback: ValueCallback<String>?) {
        this.evaluateJavascript(script) {
            deliverScriptResult(callback, it)
        }
    }

    inner class UrlLoadingClient : BaseWebView.BaseWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // If decoding throws, for example on a malformed % escape, returning false lets the
            // WebView go ahead with the URL.
            val path = try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                return false
            }
            if (TextUtils.indexOf(url, CALL_BACK_SIGN) == 0) {
                handleCallback(path)
                return true
            }
            // Any other URL falls through to BaseWebViewClient's handling.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    fun setContenteditable(contenteditable: Boolean) {
        // The Boolean is written into the script as the quoted string 'true' or 'false'.
        val script = "javascript:MOJiNote.editor.setContenteditable('$contenteditable');"
        runScript(script, null)
    }

    // 编辑器状态
    class EditorState {

        /**
         * Maps a state key such as font_bold to the page's format name; a key is present only
         * while that format was in the latest callback list.
         */
        private val formats = ConcurrentHashMap<String, String>()

        fun isFormatActive(type: String): Boolean {
            return formats.containsKey(type)
        }

        fun getFormatValue(key: String): String? {
            return formats[key]
        }

        fun isH2(): Boolean {
            return TextUtils.equals(formats["font_size"], "h2")
        }

        /**
         * True when font_size is missing or holds anything other than h2 or h3.
         */
        fun isNormalSize(): Boolean {
            return !isH2() && !isH3()
        }

        fun isH3(): Boolean {
            return TextUtils.equals(formats["font_size"], "h3")
        }

        fun parseFormats(content: String) {
            // Clearing first means a format missing from the new list turns off, and empty content
            // leaves no format active.
            formats.clear()
            if (TextUtils.isEmpty(content)) {
                return
            }

            val split = content.split(",")
            // dropLastWhile removes only trailing empty items, so "bold,italic," gives two items;
            // an empty item in the middle, or an unknown name, matches no branch and is skipped.
            val formatsArray = split.dropLastWhile { it.isEmpty() }.toTypedArray()
            if (formatsArray.isEmpty()) {
                return
            }

            for (format in formatsArray) {
                if (format == "unorderedList") {
                    // 增加符号列表状态
                    formats["table_list"] = format
                } else if (format == "orderedList") {
                    // 增加数字列表状态
                    formats["number_list"] = format
                } else if (format == "underline") {
                    // 增加下划线状态
                    formats["font_underline"] = format
                } else if (format == "strikeThrough") {
                    // 增加划线状态
                    formats["font_strike_through"] = format
                } else if (format == "italic") {
                    // 增加斜体状态
                    formats["font_italic"] = format
                } else if (format == "bold") {
                    // 增加粗体状态
                    formats["font_bold"] = format
                } else if (TextUtils.equals("h2", format)) {
                    // h2 and h3 share the font_size key, so for "h2,h3" the later one wins and
                    // isH3 returns true.
                    formats["font_size"] = format
                } else if (TextUtils.equals("h3", format)) {
                    formats["font_size"] = format
                }
            }
        }

        companion object
    }

    interface TextInputListener


    fun setTextInputListener(textInputListener: TextInputListener?) {
        // The listener is not used by this view.
    }

    fun getCurrentTextColor(callback: ValueCallback<String>?) {
        runScript("javascript:MOJiNote.editor.getCurrentTextColor();", callback)
    }

    fun requestHtml(callback: ValueCallback<String>?) {
        // The reply comes back asynchronously through JsBridge.showHTML, which invokes this
        // callback on the UI thread.
        this.pendingCallback = callback
        this.loadUrl("javascript:window.NoteDetail.showHTML(document.getElementById('note_editor').innerHTML);")
    }

    fun getText(callback: ValueCallback<String>?) {
        runScript("javascript:MOJiNote.editor.getText();", callback)
    }

    private fun handleCallback(url: String) {
        val path = Regex(CALL_BACK_SIGN).replaceFirst(url, "")
        lastCallbackContent = path
        editorState.parseFormats(lastCallbackContent!!)
        // The listener gets the same editorState instance that this method has just refilled.
        textChangeListener?.onContentChanged(this, lastCallbackContent, editorState)
    }

    fun applyBold() {
        val bold = "javascript:MOJiNote.editor.setBold();"
        runScript(bold, null)
    }

    fun applyIndent() {
        val indent = "javascript:MOJiNote.editor.setIndent();"
        runScript(indent, null)
    }

    fun applyItalic() {
        val italic = "javascript:MOJiNote.editor.setItalic();"
        runScript(italic, null)
    }

    fun applyOrderedList() {
        val orderedList = "javascript:MOJiNote.editor.setOrderedList();"
        runScript(orderedList, null)
    }

    fun applyOutdent() {
        val outdent = "javascript:MOJiNote.editor.setOutdent();"
        runScript(outdent, null)
    }

    fun applyParagraph() {
        val paragraph = "javascript:MOJiNote.editor.setParagraph();"
        runScript(paragraph, null)
    }

    fun applyStrikeThrough() {
        val strikeThrough = "javascript:MOJiNote.editor.setStrikeThrough();"
        runScript(strikeThrough, null)
    }

    fun applyUnderline() {
        val underline = "javascript:MOJiNote.editor.setUnderline();"
        runScript(underline, null)
    }

    fun applyUnorderedList() {
        val unorderedList = "javascript:MOJiNote.editor.setUnorderedList();"
        runScript(unorderedList, null)
    }

    fun setTextChangeListener(listener: TextChangeListener?) {
        textChangeListener = listener
    }

    fun showKeyboard() {
        // The view takes focus first, then the page's note_editor element is focused through
        // runScript, and only after that is the soft keyboard requested for this view.
        requestFocus()
        runScript("document.getElementById('note_editor').focus()", null)
        val assistedInputService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assistedInputService.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    fun hideKeyboard() {
        val assistedInputService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assistedInputService.hideSoftInputFromWindow(this.windowToken, 0)
    }

    fun setHeading(tag: String) {
        val heading = "javascript:MOJiNote.editor.setHeading('$tag');"
        runScript(heading, null)
    }

    fun setTextColor(color: String) {
        val textColor = "javascript:MOJiNote.editor.setTextColor('$color');"
        runScript(textColor, null)
    }

    fun setHTML(html: String?) {
        val encodedHtml: String? = htmlEncode(html)
        // The HTML sits inside a single-quoted JS string, which is why htmlEncode escapes quotes,
        // backslashes and line breaks.
        val script = "javascript:MOJiNote.editor.setHTML('$encodedHtml');"
        // Unlike runScript, this has no 100 ms delay; it waits only on runWhenReady and passes no
        // result callback.
        runWhenReady {
            this@NoteWebView.evaluateJavascript(script, null)
        }
    }

    companion object {
        private const val CALL_BACK_SIGN = "callback://"

        @JvmField
        val paragraphTags = arrayOf("h2", "h3", "p")

        @JvmField
        val colorPalette = arrayOf(
            "#000000", "#DC143C", "#F24141", "#F36C21",
            "#FFC20E", "#C5C530", "#7FB80E", "#55CB67",
            "#2DC192", "#3F9FE6", "#537CED", "#537CED",
            "#7B6CFB", "#916FB1", "#E275EA", "#FB79C6",
            "#FC608B", "#DA4C67", "#B5724C", "#808080"
        )

        private val htmlEncode: (String?) -> String? = { html: String? ->
            html?.takeIf {
                it.isNotEmpty()
            }?.let {
                // Null or empty input is returned unchanged. Otherwise, for example, "  it's\r\nok
                // " becomes "it&#39;s<br/>ok", and a backslash is doubled so that it stays itself.
                val trimmedHtml = it.trim { c -> c <= ' ' }
                val quotesEscaped = Regex("'").replace(trimmedHtml.replace("\\", "\\\\"), "&#39;")
                val crLfReplaced = Regex("\r\n").replace(quotesEscaped, "<br/>")
                // CRLF pairs are replaced before lone CR and LF, so "a\r\nb" yields one <br/>, not
                // two.
                val crReplaced = Regex("\r").replace(crLfReplaced, "<br/>")
                Regex("\n").replace(crReplaced, "<br/>")
            } ?: html
        }

        private val deliverResult: (ValueCallback<String>?, String?) -> Unit = { callback, value ->
            callback?.onReceiveValue(value)
        }

        // Strips the quotes that evaluateJavascript puts around a string result.
        private val deliverScriptResult: (ValueCallback<String>?, String?) -> Unit = { callback, value ->
            var result = value

            if (value != null && result?.contains("\"") == true) {
                // The result is JSON: for example, "\"#FF0000\"" becomes #FF0000 and "\"a\\\"b\""
                // becomes a"b. A result with no quotes, such as null, passes through unchanged.
                result = JSONTokener(value).nextValue().toString()
            }
            callback?.onReceiveValue(result)
        }
    }

}
