package l9

import android.app.Activity
import com.alvero.hcbase.ui.BaseCompatActivity
import util.ToastHelper

/** What the sign-in screen does when a sign-up failed: tells so. */
object SignUpManager {
    /**
     * as? passes null when the screen is not a BaseCompatActivity.
     */
    fun handleSignUpFail(activity: Activity) = ToastHelper.show(activity as? BaseCompatActivity, 23, false)
}
