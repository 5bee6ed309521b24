package j9

import android.content.Context
import android.content.Intent
import com.obvitec.kana.R

/** Shares a target (type 102, a word) as text through the apps that take it. */
class ShareDialog(private val context: Context, private val targetId: String, private val targetType: Int, private val title: String?) {
    fun show() {
        // The shared text is the title, or the target's id when the title is null.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title ?: targetId)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.word_share)))
    }
}
