/*
 * Builds and shows a three-button alert each time show is called. The positive button runs the
 * quick-feedback callback, and the negative button runs the full-message callback. The neutral
 * button has no listener, so it only closes the dialog.
 */
package dialog

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import com.obvitec.kana.R

/** Asks for feedback: a quick note ([onQuickFeedback]) or a full message ([onWrite]). */
class FeedbackDialog(
    private val activity: ComponentActivity,
    private val onQuickFeedback: () -> Unit,
    private val onWrite: () -> Unit,
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.feedback_title)
            .setMessage(R.string.feedback_message)
            .setPositiveButton(R.string.feedback_quick) { _, _ -> onQuickFeedback() }
            .setNegativeButton(R.string.feedback_mail) { _, _ -> onWrite() }
            .setNeutralButton(R.string.feedback_later, null)
            .show()
    }
}
