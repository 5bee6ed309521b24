/*
 * Drives the kana app through Robolectric from its launch intent. The tests cover the hiragana and
 * katakana table, the practice gate that needs a purchase, selecting rows in select mode, and the
 * exam those rows start, down to the result returned to the table. After every click the main
 * looper is idled so that posted work runs. AuthState and the progress server outlive a single
 * test, so tearDown resets both. Screen texts and taps go through the helpers in Screen.kt.
 */
package com.obvitec.kana

import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import auth.AuthState
import com.obvitec.kana.ui.FiftyToneListActivity
import com.obvitec.kana.ui.composable.ExamActivity
import com.obvitec.kana.ui.composable.ExamContainer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.LearningProgressServer

@RunWith(RobolectricTestRunner::class)
class KanaTest {
    /**
     * Gives the romaji for the two rows selected in the exam test, so that test can answer
     * whichever kana the exam asks.
     */
    private val roma = mapOf("あ" to "a", "い" to "i", "う" to "u", "え" to "e", "お" to "o", "か" to "ka", "き" to "ki", "く" to "ku", "け" to "ke", "こ" to "ko")

    @After
    fun tearDown() {
        AuthState.isAuthorized = false
        LearningProgressServer.getInstance().reset()
    }

    /**
     * Idling two seconds of looper time runs delayed posts as well as immediate ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun start(): ActivityController<FiftyToneListActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Checks that the launch intent resolves to FiftyToneListActivity, so the tests open the
        // same screen a user gets from the launcher.
        assertEquals(FiftyToneListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FiftyToneListActivity::class.java, intent).setup().also { idle() }
    }

    private fun launch() = start().get()

    private fun FiftyToneListActivity.click(text: String) {
        // find matches view TextViews only and the !! throws if no view shows exactly this text.
        window.decorView.find(text)!!.performClick()
        idle()
    }

    /** Taps the row holding the cell [kana] in the tab at [page]. */
    private fun FiftyToneListActivity.tapRow(page: Int, kana: String) {
        (supportFragmentManager.findFragmentByTag("f$page")!!.requireView().find(kana)!!.parent as android.view.View).performClick()
        idle()
    }

    /**
     * Reads both view and Compose texts, with newlines turned into spaces.
     */
    private fun FragmentActivity.screen() = window.decorView.texts()

    @Test
    fun launcherShowsTheHiraganaTableAndSwitchesScripts() {
        val table = launch()
        // Cells read "kana romaji", and only the shown tab counts, because texts() skips views
        // that are not shown.
        assertTrue(table.screen().containsAll(listOf("Gojūon", "Seion", "a", "あ a", "か ka", "Practice")))
        table.click("Katakana")
        assertTrue(table.screen().containsAll(listOf("ア a", "カ ka")))
        assertTrue("あ a" !in table.screen())
        table.click("Hiragana")
        assertTrue("あ a" in table.screen())
    }

    @Test
    fun practiceGateStaysShutWhileUnpaid() {
        val table = launch()
        table.click("Practice")
        val gate = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button tries to buy; AuthState is still unauthorized, so the purchase
        // fails.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast())
        assertTrue("Practice" in table.screen())
        // Without the purchase, select mode's "○" marks never appear and "Practice" stays.
        assertTrue("○" !in table.screen())
    }

    @Test
    fun selectModeIsEnteredOnceAfterThePurchase() {
        val table = launch()
        table.click("Practice")
        // Authorizing before the positive button makes the purchase go through.
        AuthState.isAuthorized = true
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(table.screen().containsAll(listOf("Confirm", "○")))
        // Back leaves select mode instead of finishing the activity.
        table.onBackPressed()
        assertTrue("Practice" in table.screen())
        assertTrue(!table.isFinishing)
        // A later progress update (the other tab's) leaves select mode off.
        table.click("Katakana")
        assertTrue(table.screen().containsAll(listOf("Practice", "ka")))
    }

    @Test
    fun examOnTheSelectedRowsCountsRightAndWrong() {
        // Authorized from the start, Practice enters select mode without the gate's dialog being
        // clicked.
        AuthState.isAuthorized = true
        val controller = start()
        val table = controller.get()
        table.click("Practice")
        // find compares the raw cell text, which still holds the newline between kana and romaji.
        table.tapRow(0, "あ\na")
        table.click("Katakana")
        // A selection made on the hiragana tab stays counted after switching tabs, so the ✓ count
        // adds up across both tabs.
        assertEquals(1, table.screen().count { it == "✓" })
        table.tapRow(1, "カ\nka")
        table.click("Hiragana")
        assertEquals(2, table.screen().count { it == "✓" })
        table.click("Confirm")
        val started = shadowOf(table).nextStartedActivityForResult.intent
        assertEquals(ExamActivity::class.java.name, started.component!!.className)
        // The katakana row カ is sent in hiragana, so the extra lists both rows as hiragana strings
        // joined by a comma.
        assertEquals("あいうえお,かきくけこ", started.getStringExtra("kana"))
        assertTrue("Practice" in table.screen())
        // Confirm leaves select mode; pausing and stopping the table matches it going behind the
        // exam.
        controller.pause().stop()

        val exam = Robolectric.buildActivity(ExamActivity::class.java, started).setup().get()
        idle()
        // The exam leaves the composition and comes back: it still reacts once to each change.
        exam.setContent { }
        exam.setContent { ExamContainer() }
        idle()
        // The question is the first on-screen text that is one of the selected kana.
        val asked = exam.screen().first { it in roma }
        // Tapping its romaji gives the right answer.
        exam.window.decorView.tap(roma.getValue(asked))
        idle()
        exam.window.decorView.tap("▶ Play")
        val heard = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
        // After Play, the first two texts are skipped and any option other than the spoken one is
        // tapped, which gives the wrong answer.
        exam.window.decorView.tap(exam.screen().drop(2).first { it != heard })
        idle()
        // A review row shows the kana, the right romaji and the given romaji, separated by two
        // spaces, then ✓.
        assertTrue(exam.screen().containsAll(listOf("Review", "$asked  ${roma[asked]}  ${roma[asked]}  ✓")))
        exam.window.decorView.tap("See the result")
        idle()
        assertTrue(exam.screen().containsAll(listOf("Right: 1", "Wrong: 1")))
        assertEquals(101, shadowOf(exam).resultCode)
        // The result event is logged once, even though the content was set again.
        assertEquals(1, ShadowLog.getLogsForTag("EventLogger").count { it.msg == "practice_result_begin" })
        ShadowDialog.getLatestDialog().dismiss()
        exam.window.decorView.tap("Done")
        assertTrue(exam.isFinishing)

        // The table gets the exam's result code 101, and after resuming, the asked kana's cell
        // takes the learned color.
        shadowOf(table).receiveResult(started, 101, Intent())
        controller.start().resume()
        idle()
        assertEquals(101, shadowOf(table).resultCode)
        val cell = table.window.decorView.find("$asked\n${roma[asked]}")!!
        assertEquals(table.getColor(R.color.kana_learned), cell.currentTextColor)
    }
}
