// Stand-in for the captcha service (its SDK shows a puzzle and gives a ticket that the server checks).
package ha

import com.alvero.hcbase.ui.BaseCompatActivity
import java.util.UUID

/** Passes every request at once with a new ticket (the real one loads its puzzle the first time). */
object CaptchaHelper {
    @JvmStatic
    fun show(activity: BaseCompatActivity, first: Boolean, onVerified: (Map<String, String>) -> Unit) {
        onVerified(mapOf("ticket" to UUID.randomUUID().toString()))
    }
}
