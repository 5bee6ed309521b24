/*
 * Plays the part of the web page inside IntroductoryCourseActivity by calling the WebView shadow's
 * client callbacks by hand. It checks the toolbar title taken from each page, the contents button
 * that is visible only on the guide page, the menu toggles sent as javascript: URLs, and a back
 * button that steps through web history before finishing the activity.
 */
package com.obvitec.kana.ui

import android.content.Intent
import android.view.View
import com.alvero.hcbase.widget.MojiWebView
import com.obvitec.kana.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroductoryCourseActivityTest {
    @Test
    fun titleContentsMenuAndBackThroughTheWebHistory() {
        val intent = Intent(RuntimeEnvironment.getApplication(), IntroductoryCourseActivity::class.java)
        val activity = Robolectric.buildActivity(IntroductoryCourseActivity::class.java, intent).setup().get()
        val web = activity.findViewById<MojiWebView>(R.id.web_view_container)!!.webView
        val page = shadowOf(web)
        val toolbar = activity.defaultToolbar
        val contents = toolbar.rightImageView
        // Setup already loads the course URL into the web view.
        assertEquals("https://shop.example/intro-course", page.lastLoadedUrl)

        // What a loaded page does: the load starts, then its title arrives.
        fun load(url: String, title: String, newEntry: Boolean = true) {
            // Pushing the entry gives the shadow a history to go back through; a page reached by
            // going back passes newEntry false so it is not added twice.
            if (newEntry) page.pushEntryToHistory(url)
            page.webViewClient.onPageStarted(web, url, null)
            page.webChromeClient.onReceivedTitle(web, title)
        }
        load("https://shop.example/intro-course", "Intro")
        assertEquals("Intro", toolbar.titleView.text.toString())
        // The contents button stays hidden on the course page and shows on the guide page.
        assertEquals(View.GONE, contents.visibility)

        val guide = "https://shop.example/kana-guide/hiragana"
        load(guide, "Hiragana")
        assertEquals("Hiragana", toolbar.titleView.text.toString())
        assertEquals(View.VISIBLE, contents.visibility)
        // Clicking contents opens the page menu through a javascript: URL, and scrolling closes it
        // again.
        contents.performClick()
        assertEquals("javascript:window.onMenuChange(true)", page.lastLoadedUrl)
        web.scrollTo(0, 40)
        assertEquals("javascript:window.onMenuChange(false)", page.lastLoadedUrl)

        load("https://shop.example/about", "About")
        assertEquals(View.GONE, contents.visibility)

        toolbar.backView.performClick()
        // With history behind it, back calls goBack instead of finishing.
        assertEquals(1, page.goBackInvocations)
        assertFalse(activity.isFinishing)
        load(guide, "Hiragana", newEntry = false)
        assertEquals(View.VISIBLE, contents.visibility)

        // History is intro, guide, about: the first back reached guide, this one reaches intro,
        // and the next finds no history, so the activity finishes.
        toolbar.backView.performClick()
        toolbar.backView.performClick()
        assertEquals(2, page.goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
