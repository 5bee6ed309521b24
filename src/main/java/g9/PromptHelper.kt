package g9

import android.widget.Toast
import com.alvero.hcbase.ui.BaseCompatActivity
import com.obvitec.kana.R

/** Short prompts after an action; type 22 is a report, told whether the signed-in user's report was taken. */
object PromptHelper {
    fun <T> showPrompt(activity: BaseCompatActivity?, type: Int, value: T) {
        // Other types, or a missing activity, show nothing.
        if (activity == null || type != 22) return
        // Only a Boolean true counts as sent. Anything else asks the user to sign in.
        Toast.makeText(activity, if (value == true) R.string.report_sent else R.string.login_required, Toast.LENGTH_SHORT).show()
    }
}
