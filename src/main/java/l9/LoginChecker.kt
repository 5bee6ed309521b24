package l9

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import oa.PostcardNavigator
import user.UserManager

/** Runs an action for a signed-in user; otherwise opens the sign-in page. */
class LoginChecker private constructor() {

    fun requireLogin(activity: Activity, action: () -> Unit) {
        if (UserManager.isLoggedIn()) {
            action()
        } else {
            PostcardNavigator.navigateToPath(ARouter.getInstance(), activity, "/HCAccount/LoginActivity")
        }
    }

    companion object {
        private val instance = LoginChecker()

        @JvmStatic
        fun get(): LoginChecker = instance
    }
}
