package l9

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import oa.PostcardNavigator
import user.UserManager

/** Runs an action for a signed-in user; otherwise opens the sign-in page. */
class LoginChecker private constructor() {

    fun requireLogin(activity: Activity, action: () -> Unit) {
        if (UserManager.isLoggedIn()) {
            action()
        } else {
            // The action is dropped, not held to run after sign-in.
            PostcardNavigator.navigateToPath(ARouter.getInstance(), activity, "/HCAccount/LoginActivity")
        }
    }

    companion object {
        /**
         * One shared instance; it keeps no state.
         */
        private val instance = LoginChecker()

        @JvmStatic
        fun get(): LoginChecker = instance
    }

    /** Opens the sign-in page, for a result when requestCode is not negative. */
    fun login(activity: Activity, requestCode: Int, extras: Bundle?) {
        val postcard = ARouter.getInstance().build("/HCAccount/LoginActivity")
        // The caller's extras are added to the route's, and a key given twice takes the caller's
        // value.
        extras?.let { postcard.extras.putAll(it) }
        postcard.withTransition(PostcardNavigator.enterAnim, PostcardNavigator.exitAnim).navigation(activity, requestCode)
    }
}
