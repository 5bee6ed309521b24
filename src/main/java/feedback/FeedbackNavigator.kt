/*
 * Starts a chooser over the apps that handle a mailto address, with the subject filled in from a
 * string resource.
 */
package feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvitec.kana.R

object FeedbackNavigator {
    /** Opens a mail app to write the feedback in. */
    @JvmStatic
    fun openFeedback(context: Context) {
        // A bare mailto: leaves the recipient to the user and narrows the choice to mail apps.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.quick_feedback_title))
        context.startActivity(Intent.createChooser(mail, null))
    }
}
