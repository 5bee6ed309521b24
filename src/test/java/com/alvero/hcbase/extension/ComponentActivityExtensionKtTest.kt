/*
 * Checks under Robolectric that launchForActivityResultAfterStarted starts the given intent for a
 * result once the activity is set up, and that it passes only the first result to the callback.
 */
package com.alvero.hcbase.extension

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentActivityExtensionKtTest {
    @Test
    fun launchesAfterStartAndDeliversTheResultOnce() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val results = mutableListOf<ActivityResult>()
        val request = Intent("com.obvitec.kana.PICK").putExtra("q", 1)

        ComponentActivityExtensionKt.launchForActivityResultAfterStarted(activity, request) { results.add(it) }
        // Runs the main-looper work still pending, so a launch posted there has happened before
        // the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.obvitec.kana.PICK", started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("answer", "a"))
        // The test delivers a second result for the same intent. The callback must ignore it, so
        // results keeps size 1 and holds the first answer, "a".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("answer", "b"))

        assertEquals(1, results.size)
        assertEquals(Activity.RESULT_OK, results[0].resultCode)
        assertEquals("a", results[0].data!!.getStringExtra("answer"))
    }
}
