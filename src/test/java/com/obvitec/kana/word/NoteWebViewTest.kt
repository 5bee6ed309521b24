package com.obvitec.kana.word

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import c9.NoteEditActivity
import c9.NoteIntents
import com.zalveno.base.notedetails.NoteWebView
import java.time.Duration
import kotlin.concurrent.thread
import l7.RealmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import q7.NoteStore
import v8.NoteQuery

@RunWith(RobolectricTestRunner::class)
class NoteWebViewTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun formatsReadsBackTracksStateAndSaves() {
        val intent = NoteIntents.newIntent(RuntimeEnvironment.getApplication(), "n1", 102, "食べる【たべる】")
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        val activity = controller.get()
        // The editor is the first child of the activity's default container.
        val editor = activity.findViewById<ViewGroup>(activity.defaultContainerId)!!.getChildAt(0) as NoteWebView
        val page = shadowOf(editor)
        assertEquals("file:///android_asset/note/index.html", page.lastLoadedUrl)
        assertEquals("食べる【たべる】", activity.defaultToolbar.titleView.text.toString())

        // Read before the page is ready: retried once it is, and its result still loses the quotes.
        val read = mutableListOf<String?>()
        editor.getText { read += it }
        // Before onPageFinished nothing is evaluated, even after time passes; the read waits in a
        // queue.
        looper.idleFor(Duration.ofMillis(100))
        assertNull(page.lastEvaluatedJavascript)
        // Finishing the page sends the queued getText.
        page.webViewClient.onPageFinished(editor, page.lastLoadedUrl)
        assertEquals("javascript:MOJiNote.editor.getText();", page.lastEvaluatedJavascript)
        // evaluateJavascript hands back a JSON string, so "\"rice\"" reaches the caller as rice.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"rice\"")
        editor.getCurrentTextColor { read += it }
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"#DC143C\"")
        editor.getText { read += it }
        // Escaped quotes and backslashes in the JSON value are unescaped, giving say "hi" \.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"say \\\"hi\\\" \\\\\"")
        assertEquals(listOf("rice", "#DC143C", "say \"hi\" \\"), read)

        editor.applyBold()
        assertEquals("javascript:MOJiNote.editor.setBold();", page.lastEvaluatedJavascript)
        editor.setHeading(NoteWebView.paragraphTags[0])
        // The first paragraph tag is h2.
        assertEquals("javascript:MOJiNote.editor.setHeading('h2');", page.lastEvaluatedJavascript)
        editor.setHTML(" it's\r\nok ")
        // setHTML trims the text, turns \r\n into <br/>, and sends the apostrophe as &#39; so it
        // cannot close the single-quoted JS argument.
        assertEquals("javascript:MOJiNote.editor.setHTML('it&#39;s<br/>ok');", page.lastEvaluatedJavascript)
        editor.setHTML("a\\b")
        // A backslash is doubled to survive the JS string literal.
        assertEquals("javascript:MOJiNote.editor.setHTML('a\\\\b');", page.lastEvaluatedJavascript)

        var lastState: NoteWebView.EditorState? = null
        editor.setTextChangeListener(object : NoteWebView.TextChangeListener {
            override fun onContentChanged(view: NoteWebView, content: String?, state: NoteWebView.EditorState) {
                lastState = state
            }
        })
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(editor, "callback://bold,h2,"))
        assertTrue(lastState!!.isFormatActive("font_bold") && lastState!!.isH2())
        assertFalse(lastState!!.isFormatActive("font_italic"))

        // The page answers requestHtml on its bridge thread; the callback runs on the main thread.
        var callbackThread: Thread? = null
        editor.requestHtml { callbackThread = Thread.currentThread() }
        val bridge = page.getJavascriptInterface("NoteDetail") as NoteWebView.JsBridge
        // showHTML runs on another thread; the requestHtml callback is posted to the main looper,
        // so it has not run yet.
        thread { bridge.showHTML("<p>x</p>") }.join()
        assertNull(callbackThread)
        looper.idle()
        assertEquals(Looper.getMainLooper().thread, callbackThread)

        // The toolbar action asks the page for its HTML through the bridge; the reply saves it to
        // Realm unchanged, sets RESULT_OK and finishes.
        activity.defaultToolbar.subText.performClick()
        assertTrue(page.lastLoadedUrl.startsWith("javascript:window.NoteDetail.showHTML("))
        bridge.showHTML("<b>eat</b> rice")
        looper.idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val note = NoteQuery.findNote(NoteStore, RealmManager.getInstance().createContext(), "n1", 102, "")
        assertEquals("<b>eat</b> rice", note!!.content)
    }
}
