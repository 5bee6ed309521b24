package thirdlogin

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alvero.hcbase.R
import com.alvero.hcbase.account.thirdlib.base.AuthorizeResult
import com.alvero.hcbase.account.thirdlib.base.ShareAndLoginHandle
import com.alvero.hcbase.entities.ThirdAuthItem
import com.alvero.hcbase.ui.BaseCompatActivity
import ha.ActivityNavigator
import signin.SignInService
import util.ToastHelper
import viewmodel.LoginViewModel

/** Sign-in through a third-party platform: its authorization, then the sign-in with its answer. */
object ThirdLoginManager {
    /** A new account with no phone yet goes on to the page that binds one. */
    fun login(activity: BaseCompatActivity, item: ThirdAuthItem, source: String) {
        // A null authorization counts as a cancel: a toast, and no sign-in.
        val authorization = SignInService.authorize(item.authType) ?: return ToastHelper.show(activity, R.string.third_login_cancelled)
        item.openId = authorization.userId
        item.password = authorization.token
        // thirdLogin answers true for a new account that still has no phone.
        if (ViewModelProvider(activity)[LoginViewModel::class.java].thirdLogin(item)) {
            ActivityNavigator.openThirdLoginPhoneBinding(activity)
        }
    }

    /** The platforms answer an authorization at once here, so none waits for an activity result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun release() {}

    /** A platform's authorization alone (to bind the platform to the signed-in account); no answer is a cancel. */
    fun login(activity: android.app.Activity, item: ThirdAuthItem, callback: ShareAndLoginHandle.Callback) {
        // A null authorization goes to onCancel, and onSuccess is never called.
        val authorization = SignInService.authorize(item.authType) ?: return callback.onCancel()
        callback.onSuccess(AuthorizeResult(item.authType, authorization.userId, authorization.token))
    }
}
