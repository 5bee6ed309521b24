package ha

import account.MojiCurrentUserManager
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.ui.BaseCompatActivity

/**
 * The sign-in screen's pages, shown in its container by route, each on the back stack. A first
 * page (a root: the welcome page, a last-login page, the login page LoginActivity starts with) is
 * tagged "login_ui_tag".
 */
object ActivityNavigator {
    /**
     * Given only by show, and only when isRoot is true, so root pages can be found by it.
     */
    private const val ROOT_TAG = "login_ui_tag"

    /** The page to continue with the last platform (9 the companion app) for a user who signed in with one, else the companion app's page. */
    @JvmStatic
    fun openWelcome(activity: Activity) = show(
        activity, route(if (MojiCurrentUserManager.lastLoginType in listOf(0, 2, 3, 4, 8, 9)) "/Login/ThirdPartyLoginFragment" else "/Login/SubsetLoginFragment"), true
    )

    /** Home is the app's launcher screen; the sign-in screen closes. */
    @JvmStatic
    fun openHome(activity: Activity) {
        // Without a launcher intent nothing starts, but the sign-in screen still closes.
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
        activity.finish()
    }

    /** The phone page. */
    @JvmStatic
    @JvmOverloads
    fun openLoginPage(activity: Activity, isRoot: Boolean = false) = show(activity, route("/HCAccount/PhoneLoginFragment"), isRoot)

    /** The password-or-SMS-code page of a phone; loginMode -2 starts with the password, 7 with the code. */
    @JvmStatic
    @JvmOverloads
    fun openSubsetLogin(activity: Activity, phone: String, countryCode: String, loginMode: Int, isLastLogin: Boolean = false) =
        show(
            activity, route("/Login/PhonePasswordAndSMSFragment").withString("com.alvero.hcbase.MOBILE_PHONE", phone)
                .withString("com.alvero.hcbase.COUNTRY_CODE", countryCode).withInt("login_mode", loginMode)
                .withBoolean("is_last_login", isLastLogin), isLastLogin
        )

    /** The account (e-mail) and password page. */
    @JvmStatic
    @JvmOverloads
    fun openLoginFragment(activity: Activity, isLastLogin: Boolean = false) =
        show(activity, route("/HCAccount/EmailLoginFragment").withBoolean("is_last_login", isLastLogin), isLastLogin)

    /**
     * Sign-up reuses the reset-password page with is_register set, carrying the typed account and
     * password.
     */
    @JvmStatic
    fun openSignUpAccount(activity: Activity, account: String?, password: String?) = show(
        activity, route("/HCAccount/ResetPasswordFragment").withString("com.alvero.hcbase.USERNAME", account)
            .withString("com.alvero.hcbase.PASSWORD", password).withBoolean("is_register", true), false
    )

    /** From a last-login page to the other ways of signing in, which the phone page offers. */
    @JvmStatic
    fun toLoginSwitch(activity: BaseCompatActivity) = openLoginPage(activity)

    /**
     * The same as toLoginSwitch: the phone page.
     */
    @JvmStatic
    fun openLastLogin(activity: BaseCompatActivity) = toLoginSwitch(activity)

    /** The page of a sign-in way offered in a platform grid: "7", the SMS code, is the phone page. */
    @JvmStatic
    fun openAuthPage(activity: BaseCompatActivity, type: String) = openLoginPage(activity)

    private fun route(path: String): Postcard = ARouter.getInstance().build(path)

    /**
     * Each page replaces the container's current one and goes on the back stack.
     */
    private fun show(activity: Activity, postcard: Postcard, isRoot: Boolean) {
        // A route that gives no Fragment shows nothing.
        val fragment = postcard.navigation(activity) as? Fragment ?: return
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace((activity as BaseCompatActivity).defaultContainerId, fragment, if (isRoot) ROOT_TAG else null)
            .addToBackStack(null).commit()
    }

    /** After a third-party sign-in whose account has no phone yet. */
    @JvmStatic
    fun openThirdLoginPhoneBinding(activity: Activity) = show(activity, route("/HCAccount/ThirdLoginPhoneBindingFragment"), false)
    /** The account center's page. */
    @JvmStatic
    fun getRootFragment(activity: Activity) = route("/AccountCenter/AccountCenterFragment").navigation(activity) as Fragment

    /**
     * The cast throws if the route gives no Fragment.
     */
    @JvmStatic
    fun createEditTextFragment(activity: Activity) = route("/EditText/EditTextFragment").navigation(activity) as Fragment
}
