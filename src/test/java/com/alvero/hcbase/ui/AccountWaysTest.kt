/*
 * Drives the login activity under Robolectric against the shared AccountServer. It covers platform
 * sign-in followed by phone binding, the companion-app hand-off, password reset, sign-up and
 * setting a password. Each test starts with the server reset. Most then call start, which routes
 * through ARouter and builds the activity from the intent the application recorded, so the routing
 * call must come first. The view helpers search whichever fragment currently fills
 * fragment_container, so they follow page changes on their own, and click drains the main looper
 * so the tap's posted work finishes before the next assertion.
 */
package com.alvero.hcbase.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.alvero.hcbase.ui.fragment.PhoneLoginFragment
import com.alvero.hcbase.ui.fragment.SubsetLoginFragment
import com.alvero.hcbase.ui.fragment.ThirdLoginPhoneBindingFragment
import com.alvero.hcbase.ui.fragment.ThirdPartyLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AccountServer
import signin.SignInService
import user.MojiUser
import user.UserManager

/** Third-party sign-in and phone binding, password reset and sign-up, setting a password. */
@RunWith(RobolectricTestRunner::class)
class AccountWaysTest {
    private val server = AccountServer.getInstance()
    /**
     * Reassigned when a test moves to another activity, such as the reset page, so the view
     * helpers then search that activity's container.
     */
    private lateinit var act: BaseCompatActivity

    @Before
    fun resetServer() = server.reset()

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/HCAccount/LoginActivity").navigation(app)
        // ARouter only records the launch on the application shadow. Building the activity from
        // that recorded intent gives it the route's extras, and setup takes it through create,
        // start and resume.
        act = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Drains posted main-thread work so the first fragment is attached before page() reads the
        // container.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The !! makes an empty container fail at once, rather than at a later assertion.
     */
    private fun page() = act.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    /**
     * requireView throws if the current fragment has no view yet, and the !! fails if the id is
     * not in it.
     */
    private fun <T : View> v(id: Int): T = page().requireView().findViewById<T>(id)!!
    private fun type(id: Int, text: String?) = v<EditText>(id).setText(text)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun tick(id: Int) = v<CheckBox>(id).setChecked(true)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Requires request to throw AccountServer.Failure and compares that failure's code with code;
     * returning normally or throwing anything else fails the test.
     */
    private fun fails(code: Int, request: () -> Unit) = assertEquals(code, assertThrows(AccountServer.Failure::class.java, request).code)

    private fun click(id: Int) {
        v<View>(id).performClick()
        idle()
    }

    /** A way of signing in from the phone page's grid: 0 the e-mail page, 1 WeChat. */
    private fun gridItem(index: Int) {
        start()
        tick(R.id.cb_agreement)
        // getChildAt reads a laid-out child, so index counts items in adapter order among those
        // already laid out by start.
        v<RecyclerView>(R.id.recycler_view_third_auth).getChildAt(index).performClick()
        idle()
    }

    private fun mailPage() = gridItem(0)

    @Test
    fun aPlatformSignsInANewAccountThatBindsAPhoneAndComesBackToIt() {
        // Sets the external user the sign-in service reports for platform key 0, so the grid tap
        // signs in as that user.
        SignInService.chooseAccount(0, "wx-user-1")
        gridItem(1)
        assertTrue(UserManager.isLoggedIn())
        // The id is kept to prove that binding and the later sign-in both keep the same account.
        val id = UserManager.getUserId()
        assertTrue(page() is ThirdLoginPhoneBindingFragment)

        type(R.id.phone_edit, "13600136000")
        click(R.id.send_code_text)
        // Read right after sending, as the server's most recent code, before any other code can
        // replace it.
        val code = server.lastCode
        click(R.id.bind_button)
        assertEquals("Please enter the code", toast())
        // Picks a six-digit code that always differs from the real one, so the wrong-code path is
        // tested whatever code was sent.
        type(R.id.code_edit, if (code == "000000") "111111" else "000000")
        click(R.id.bind_button)
        assertEquals("Wrong or used code", toast())
        type(R.id.code_edit, code)
        click(R.id.bind_button)
        assertEquals("Signed in", toast())
        assertTrue(server.isRegistered("86", "13600136000"))
        assertEquals(id, UserManager.getUserId())

        // Once signed out, start offers the remembered platform page, naming the account by its
        // bound phone.
        UserManager.logout()
        start()
        assertTrue(page() is ThirdPartyLoginFragment)
        assertEquals("13600136000", text(R.id.name_text))
        assertEquals("Continue with WeChat", text(R.id.login_button))
        // Signing in from the remembered page leaves that page shown; only the switch button
        // returns to the phone page.
        click(R.id.login_button)
        assertTrue(UserManager.isLoggedIn())
        assertEquals(id, UserManager.getUserId())
        assertTrue(page() is ThirdPartyLoginFragment)
        click(R.id.switch_account_button)
        assertTrue(page() is PhoneLoginFragment)
    }

    @Test
    fun theCompanionAppSignsInWithItsOwnSession() {
        // The arguments follow the order region, phone, e-mail, name, password; this account has
        // only an e-mail and a password.
        val account = server.createAccount(null, null, "kana@mail.example", null, "secret1")
        // A signed-in local user plus the installed companion package make start open the subset
        // page.
        UserManager.login(MojiUser(account.id, null, null, "kana@mail.example"), "token", -1)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.alvero.obvitec" })
        start()
        assertTrue(page() is SubsetLoginFragment)
        tick(R.id.agreement_check_box)
        click(R.id.login_button)
        // The companion activity is never run: the test answers its launch itself, returning a
        // session the server really issued as EXTRA_TEXT.
        val launch = shadowOf(act).nextStartedActivityForResult
        assertEquals("com.alvero.obvitec.ui.SubsetLogin.Action", launch.intent.action)
        val companionSession = server.login("kana@mail.example", "secret1").token
        shadowOf(act).receiveResult(launch.intent, Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, companionSession))
        idle()
        assertEquals("Signed in", toast())
        // After the hand-off the stored login type is 9, unlike the 7 and -2 that the code and
        // password paths leave.
        assertEquals(9, UserManager.loginType())
    }

    @Test
    fun forgotPasswordResetsItWithTheCodeSentToTheAccount() {
        server.createAccount(null, null, "kana@mail.example", null, "oldpass1")
        mailPage()
        type(R.id.user_name_view, "kana@mail.example")
        click(R.id.forget_password_view)
        // The reset page is a separate activity, so act is rebuilt from the intent the login
        // activity started, and the helpers now search its container.
        act = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        idle()
        assertEquals("kana@mail.example", text(R.id.user_name_view))
        assertEquals("Reset your password", text(R.id.title_view))

        click(R.id.send_verify_code_btn)
        type(R.id.et_verify_code, server.lastCode)
        type(R.id.password_view, "new1")
        click(R.id.submit_btn)
        // new1 has 4 characters, under the range the toast states, so the page refuses it.
        assertEquals("The password must have 6 to 18 characters", toast())

        type(R.id.password_view, "newpass1")
        assertTrue(v<View>(R.id.submit_btn).isClickable)
        click(R.id.submit_btn)
        // Finishing alone is not enough: the new password must sign in and the old one must now
        // fail with WRONG_PASSWORD.
        assertTrue(act.isFinishing)
        server.login("kana@mail.example", "newpass1")
        fails(AccountServer.WRONG_PASSWORD) { server.login("kana@mail.example", "oldpass1") }
    }

    @Test
    fun signUpByAccountWaitsForTheAgreement() {
        mailPage()
        type(R.id.user_name_view, "new@mail.example")
        // The tip link turns the page into sign-up and keeps the typed name.
        click(R.id.tip_view)
        assertEquals("Sign up", text(R.id.title_view))
        assertEquals("new@mail.example", text(R.id.user_name_view))

        click(R.id.send_verify_code_btn)
        type(R.id.et_verify_code, server.lastCode)
        type(R.id.password_view, "newpass1")
        click(R.id.submit_btn)
        // With the agreement unticked, submit shows a dialog and no account exists yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        fails(AccountServer.NO_ACCOUNT) { server.login("new@mail.example", "newpass1") }

        tick(R.id.agreement_check_box)
        click(R.id.submit_btn)
        assertEquals("Signed in", toast())
        server.login("new@mail.example", "newpass1")
    }

    @Test
    fun aSignedInUserSetsAPasswordAndSignsInWithIt() {
        // Signs in by phone code first, which also registers the number, so the password is set
        // for a signed-in account.
        start()
        type(R.id.et_phone, "13700137000")
        tick(R.id.cb_agreement)
        click(R.id.btn_next)
        type(R.id.et_password, server.lastCode)
        click(R.id.btn_login)
        // The set-up page is built from its route with FROM_LOGIN true and swapped in; commitNow
        // makes it the current page before anything is typed.
        val setUp = ARouter.getInstance().build("/HCAccount/SetupPasswordFragment").withBoolean("FROM_LOGIN", true).navigation() as Fragment
        act.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, setUp).commitNow()

        // Five characters, one short of the minimum.
        type(R.id.password_edit, "12345")
        click(R.id.submit_button)
        assertEquals("The password must have 6 to 18 characters", toast())
        type(R.id.password_edit, "secret12")
        click(R.id.submit_button)
        assertEquals("Done", toast())
        // On success progress is hidden and the activity finishes, and the new password signs the
        // same account in by phone.
        assertEquals(View.GONE, act.progressView.visibility)
        assertTrue(act.isFinishing)
        assertEquals(UserManager.getUserId(), server.loginWithPassword("86", "13700137000", "secret12").account.id)
    }

    @Test
    fun aPasswordTheServerRefusesLeavesThePageWithoutProgress() {
        // The local session was never issued by the server, so the password request is refused;
        // the activity is built without an intent.
        val account = server.createAccount("86", "13700137000", null, null, null)
        UserManager.login(MojiUser(account.id, "86", "13700137000", null), "ended-session", 7)
        act = Robolectric.buildActivity(SetUpPasswordActivity::class.java).setup().get()
        type(R.id.password_edit, "secret12")
        click(R.id.submit_button)
        // A refusal hides progress and keeps the page open so the user can try again.
        assertEquals("Failed, please try again", toast())
        assertEquals(View.GONE, act.progressView.visibility)
        assertFalse(act.isFinishing)
    }
}
