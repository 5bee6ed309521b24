package thirdlogin

import android.content.Intent
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.ThirdAuthItem
import com.alvero.hcbase.ui.BaseCompatActivity
import util.ToastHelper

/**
 * Sign-in through a third-party platform's app, and the activity results that app sends back.
 * None of the platforms' sign-in services exists here yet (platform.ThirdPartyPlatforms offers
 * none), so no platform sign-in is ever pending.
 */
object ThirdLoginManager {
    fun login(activity: BaseCompatActivity, item: ThirdAuthItem, source: String) = ToastHelper.show(activity, R.string.app_not_installed)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun release() {}
}
