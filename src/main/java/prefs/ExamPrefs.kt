/*
 * Keeps a private preferences file for the exam's feedback prompt: a dismissed flag, a prompt
 * count and a last prompt time. Each getter and setter opens the file anew, and setters save with
 * apply, so writes land asynchronously.
 */
package prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/** What the exam remembers about its feedback prompt. */
object ExamPrefs {
    @SuppressLint("PrivateApi")
    private fun prefs(): SharedPreferences {
        // Reaches the running Application by reflection on the hidden ActivityThread class, so
        // callers need no Context; hence the lint suppression.
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        return app.getSharedPreferences("exam_prefs", Context.MODE_PRIVATE)
    }

    fun isDismissed(): Boolean = prefs().getBoolean("dismissed", false)

    fun setDismissed(dismissed: Boolean) = prefs().edit().putBoolean("dismissed", dismissed).apply()

    fun promptCount(): Int = prefs().getInt("prompt_count", 0)

    fun setPromptCount(count: Int) = prefs().edit().putInt("prompt_count", count).apply()

    fun lastPromptTime(): Long = prefs().getLong("last_prompt_time", 0L)

    fun setLastPromptTime(time: Long) = prefs().edit().putLong("last_prompt_time", time).apply()
}
