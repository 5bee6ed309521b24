/*
 * Covers word pages in ContentShowActivity fed by an in-process WordServer. Words are fetched and
 * built into HTML off the main thread, then loaded into each page's web view. The tests cover the
 * page counter, the guide popup, auto-played pronunciation, folding shared across pages, the page
 * menu's web search and report, notes written in NoteEditActivity, and recreating pages. Because
 * results arrive from other threads, waitFor polls while idling the looper, and WordServer is
 * reset after each test.
 */
package com.obvitec.kana.word

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import c9.NoteEditActivity
import com.alvero.hcbase.ui.BrowserActivity
import com.obvitec.kana.R
import com.obvitec.kana.ui.ContentShowActivity
import com.obvitec.kana.ui.fragment.WordDetailFragment
import com.zalveno.base.notedetails.NoteWebView
import f9.ContentPageManager
import f9.ContentPagerAdapter
import i9.MojiWebView
import java.net.URLEncoder
import java.time.Duration
import ma.VoiceSettings
import n7.TargetItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import server.WordServer
import user.MojiUser
import user.UserManager
import y8.SpellSetting
import l9.UrlKeys

@RunWith(RobolectricTestRunner::class)
class WordDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val latestPopup get() = shadowOf(app).latestPopupWindow

    @After
    fun tearDown() = WordServer.getInstance().reset()

    /**
     * Builds the server's JSON for a word with one meaning holding one example.
     */
    private fun word(id: String, spell: String, pron: String, meaning: String, example: String) = """{"objectId":"$id",
        "spell":"$spell","pron":"$pron","accent":"⓪","vTag":"1","tempDetails":[{"title":"[動]","tempSubdetails":
        [{"title":"$meaning","tempExamples":[{"title":"$example","trans":"-"}]}]}]}"""

    /** Starts the word pages as the search screen would: an intent with the words' targets. */
    private fun start(vararg ids: String, index: Int = 0) = Robolectric.buildActivity(ContentShowActivity::class.java,
        Intent(app, ContentShowActivity::class.java).putParcelableArrayListExtra(ContentPageManager.EXTRA_TARGETS, ArrayList(ids.map { TargetItem(it, 102) }))
            .putExtra(ContentPageManager.EXTRA_INDEX, index)).setup()

    /**
     * Page fragments are found by the adapter's tag, built from the pager id, 102 and the
     * position; the page is null until its fragment exists.
     */
    private fun ContentShowActivity.page(i: Int) =
        supportFragmentManager.findFragmentByTag(ContentPagerAdapter.makeFragmentTag(R.id.viewPager, 102, i)) as WordDetailFragment?

    private fun ContentShowActivity.html(i: Int) = page(i)?.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } ?: ""

    /** Lets the cloud client's and the page builder's threads finish, running what they post. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 300 rounds of a 5 ms sleep plus 20 ms of looper time, about 1.5 s of real waiting,
        // before the test fails.
        repeat(300) {
            if (done()) return
            Thread.sleep(5)
            looper.idleFor(Duration.ofMillis(20))
        }
        fail("timed out")
    }

    /**
     * Opens the current page's settings dialog and clicks its item at this position.
     */
    private fun ContentShowActivity.menu(item: Int) {
        page(viewPager.currentItem)!!.requireView().findViewById<View>(R.id.iv_setting).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        looper.idle()
    }

    @Test
    fun wordsComeFromTheCloudAndArePagedFoldedSearchedReportedAndNoted() {
        // A long spell shows that the search gets the whole word while the browser title is cut.
        val long = "食べられるようになる"
        WordServer.getInstance().putWord(word("c1", long, "たべられるようになる", "to become able to eat", "何でも食べられるようになる"))
        WordServer.getInstance().putWord(word("c2", "飲む", "のむ", "to drink", "水を飲む"))
        // With auto-play on, the first page speaks its pron once text-to-speech reports success.
        VoiceSettings.getInstance().setAutoPlay(true)
        val activity = start("c1", "c2").get()
        waitFor { activity.page(0) != null }
        val web = activity.page(0)!!.webView!!
        // onPageFinished is called by hand because no real page loads, and the word's HTML is
        // expected after it.
        shadowOf(web).webViewClient.onPageFinished(web, null)
        waitFor { activity.html(0).contains(long) }
        listOf("たべられるようになる", "to become able to eat", "何でも食べられるようになる").forEach { assertTrue(activity.html(0).contains(it)) }
        assertEquals("1/2", activity.findViewById<TextView>(R.id.pageIndex)!!.text.toString())
        // The guide popup shows on the first opening.
        assertEquals(app.getString(R.string.word_guide), (latestPopup.contentView as TextView).text.toString())
        waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("たべられるようになる", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        activity.viewPager.currentItem = 1
        waitFor { activity.html(1).contains("水を飲む") }
        assertEquals("2/2", activity.findViewById<TextView>(R.id.pageIndex)!!.text.toString())
        // Folding on page 1 also applies to page 0 when the pager returns to it.
        activity.page(1)!!.requireView().findViewById<View>(R.id.iv_expand).performClick()
        assertTrue(activity.html(1).contains("class='folded'"))
        activity.viewPager.currentItem = 0
        looper.idle()
        assertTrue(activity.html(0).contains("class='folded'"))

        // The web search gets the whole word; the title is cut.
        activity.menu(2)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(long, search.getStringExtra("/Browser/keyword"))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, search).setup().get()
        // The title keeps the first seven characters plus "…", while the URL carries the whole
        // encoded word.
        assertEquals("食べられるよう… - Google", browser.defaultToolbar.titleView.text.toString())
        val page = browser.findViewById<android.view.ViewGroup>(browser.defaultContainerId)!!.getChildAt(0)
        assertEquals("https://www.google.com/search?q=" + URLEncoder.encode(long, "UTF-8"), shadowOf(page as android.webkit.WebView).lastLoadedUrl)

        UserManager.login(MojiUser("u1", "81", "", ""), "token", -1)
        // Once logged in, item 1 sends a report of user, word id and 102.
        activity.menu(1)
        // A dictionary word's menu has no dead "Edit" entry.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.contains(app.getString(R.string.word_edit)))
        assertEquals(listOf("u1 c1 102"), WordServer.getInstance().reports)
        assertEquals(app.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast())

        val noteButton = activity.page(0)!!.requireView().findViewById<View>(R.id.word_details_toolbar_note)
        // The note button starts NoteEditActivity for a result; the HTML sent through its bridge
        // is saved.
        noteButton.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(NoteEditActivity::class.java, request.intent).setup().get()
        editor.defaultToolbar.subText.performClick()
        val editorView = editor.findViewById<android.view.ViewGroup>(editor.defaultContainerId)!!.getChildAt(0)
        (shadowOf(editorView as NoteWebView).getJavascriptInterface("NoteDetail") as NoteWebView.JsBridge).showHTML("<p>Eat <b>well</b></p>")
        looper.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        val preview = activity.page(0)!!.requireView().findViewById<TextView>(R.id.noteText)
        assertEquals(View.VISIBLE, preview.visibility)
        // The preview shows the note as plain text, with its tags removed.
        assertEquals("Eat well", preview.text.toString())

        // Opened again: the stored words show at once, still folded, without the guide.
        val guide = latestPopup
        val again = start("c1", "c2").get()
        waitFor { again.html(0).contains(long) }
        assertTrue(again.html(0).contains("class='folded'"))
        // The same popup instance shows that no new guide was opened.
        assertSame(guide, latestPopup)
    }

    @Test
    fun aWordTheCloudLacksShowsAnErrorAndTheFoldTipShowsOnce() {
        WordServer.getInstance().putWord(word("m1", "見る", "みる", "to see", "空を見る"))
        val activity = start("m1", "m404").get()
        waitFor { activity.html(0).contains("見る") }
        activity.viewPager.currentItem = 1
        // m404 is not on the server, so its page shows the not-found text instead of failing.
        waitFor { activity.html(1).contains(app.getString(R.string.word_not_found)) }

        activity.viewPager.currentItem = 0
        looper.idle()
        val bridge = shadowOf(activity.page(0)!!.webView).getJavascriptInterface("WordDetail") as MojiWebView.Bridge
        // Clicking explanation "1" folds and shows the fold tip; "2" unfolds again without a new
        // tip.
        bridge.explanationClick("1")
        looper.idle()
        val tip = latestPopup
        assertEquals(app.getString(R.string.word_fold_tip), (tip.contentView as TextView).text.toString())
        assertTrue(SpellSetting.instance().isFolded(UrlKeys.currentKey()))
        bridge.explanationClick("2")
        looper.idle()
        assertSame(tip, latestPopup)
        assertFalse(SpellSetting.instance().isFolded(UrlKeys.currentKey()))
    }

    @Test
    fun aRecreatedPageShowsItsWord() {
        listOf("見る", "飲む", "食べる").forEachIndexed { i, spell -> WordServer.getInstance().putWord(word("r$i", spell, "pron$i", "meaning$i", "-")) }
        val controller = start("r0", "r1", "r2", index = 1)
        waitFor { controller.get().html(1).contains("飲む") }
        // Collects the pool-N prefixes of the default executor thread names, to tell which thread
        // pools exist.
        val pools = { Thread.getAllStackTraces().keys.mapNotNull { Regex("^pool-\\d+").find(it.name)?.value }.toSet() }
        val poolsBefore = pools()
        // Recreating keeps index 1, so the counter still reads 2/3 and the new page's web view
        // sits in its container and is held by the adapter.
        val activity = controller.recreate().get()
        waitFor { activity.html(1).contains("飲む") }
        // The new pages build their words on the same thread pool.
        assertEquals(poolsBefore, pools())
        assertEquals("2/3", activity.findViewById<TextView>(R.id.pageIndex)!!.text.toString())
        assertTrue(activity.html(1).contains("pron1") && activity.html(1).contains("meaning1"))
        val page = activity.page(1)!!
        assertSame(page.webView, page.requireView().findViewById<android.view.ViewGroup>(R.id.mojiWebViewContainer).getChildAt(0))
        assertTrue((activity.viewPager.adapter as ContentPagerAdapter).fragments.contains(page))
    }
}
