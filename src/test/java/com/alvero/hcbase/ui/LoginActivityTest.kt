/*
 * Covers the login activity's first pages: the phone page with its number check and country
 * picker, the code or password page it leads to, the page chosen for a returning phone user, and
 * the e-mail page. Its helpers work like those in the account flows test. start routes through
 * ARouter and builds the activity from the recorded intent, view lookups follow the fragment in
 * fragment_container, and click drains the main looper. AccountServer is reset before each test,
 * so lastCode stays null until a code is sent.
 */
package com.alvero.hcbase.ui

import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.alvero.hcbase.ui.fragment.EmailLoginFragment
import com.alvero.hcbase.ui.fragment.PhoneLoginFragment
import com.alvero.hcbase.ui.fragment.PhonePasswordAndSMSFragment
import com.alvero.hcbase.ui.fragment.SubsetLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.AccountServer
import user.MojiUser
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = AccountServer.getInstance()
    private lateinit var activity: LoginActivity

    @Before
    fun resetServer() = server.reset()

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/HCAccount/LoginActivity").navigation(app)
        // The activity is built from the intent ARouter recorded, so it gets the route's extras;
        // idling afterwards attaches the first fragment.
        activity = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! makes a missing fragment fail at once.
     */
    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun <T : View> v(id: Int): T = page().requireView().findViewById<T>(id)!!

    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)

    private fun click(id: Int) {
        v<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = v<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown; the parents' visibility
     * is not checked.
     */
    private fun shown(id: Int) = v<View>(id).visibility == View.VISIBLE

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Ticks the agreement on the view itself and taps next. Both the refused number and the
     * accepted ones go through here.
     */
    private fun phoneNext(phone: String) {
        type(R.id.et_phone, phone)
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.btn_next)
    }

    @Test
    fun signedOutNewUserGetsThePhonePageWhichChecksTheNumber() {
        start()
        assertTrue(page() is PhoneLoginFragment)
        // The first page offers no way back.
        assertFalse(activity.defaultToolbar.backView.isShown)
        assertEquals("China +86", text(R.id.tv_country_code))
        // Next stays disabled while the number field is empty.
        assertFalse(v<View>(R.id.btn_next).isEnabled)

        // Five digits are refused: a toast is shown, no code is sent, so lastCode stays null, and
        // the page does not change.
        phoneNext("12345")

        assertEquals("Please enter a valid phone number", toast())
        assertNull(server.lastCode)
        assertTrue(page() is PhoneLoginFragment)

        click(R.id.layout_country)
        // The picker runs as its own activity. Its result code and intent are handed back to the
        // login activity by hand, as the system would do when the picker finishes.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectCountryActivity::class.java, pick.intent).setup().get()
        // The list is the container's first child; the entry is searched by its text, so the test
        // does not depend on the list order.
        val list = picker.findViewById<FrameLayout>(R.id.fragment_container)!!.getChildAt(0) as ListView
        val uk = (0 until list.count).first { list.getItemAtPosition(it) == "United Kingdom +44" }
        list.performItemClick(null, uk, 0)
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("United Kingdom +44", text(R.id.tv_country_code))
        // The same digits pass for +44 and are shown with that code in front.
        phoneNext("7400123456")
        assertTrue(page() is PhonePasswordAndSMSFragment)
        assertEquals("+44 7400123456", text(R.id.tv_phone))
    }

    @Test
    fun nextSendsACodeAndOnlyTheRightCodeSignsIn() {
        start()
        phoneNext("13800138000")
        val code = server.lastCode
        assertTrue(page() is PhonePasswordAndSMSFragment)
        assertEquals("+86 13800138000", text(R.id.tv_phone))
        // A number with no account gets the code page, where a code can be requested.
        assertTrue(shown(R.id.tv_get_code))

        type(R.id.et_password, if (code == "000000") "111111" else "000000")
        click(R.id.btn_login)
        assertEquals("Wrong or used code", toast())
        assertFalse(UserManager.isLoggedIn())

        type(R.id.et_password, code)
        click(R.id.btn_login)
        assertEquals("Signed in", toast())
        assertTrue(UserManager.isLoggedIn())
        assertTrue(server.isRegistered("86", "13800138000"))
        // A code sign-in stores login type 7.
        assertEquals(7, UserManager.loginType())

        // Back from the code page returns to the phone page.
        activity.onBackPressed()
        idle()
        assertTrue(page() is PhoneLoginFragment)
    }

    @Test
    fun knownPhoneSignsInWithItsPasswordOrWithACodeInstead() {
        val account = server.createAccount("86", "13900139000", null, null, "secret1")
        start()
        phoneNext("13900139000")
        assertTrue(page() is PhonePasswordAndSMSFragment)
        // A number with a password opens in password mode, so the get-code link is hidden.
        assertFalse(shown(R.id.tv_get_code))

        type(R.id.et_password, "secret1")
        click(R.id.btn_login)
        assertEquals("Signed in", toast())
        assertEquals(account.id, UserManager.getUserId())
        // A password sign-in stores -2, not the 7 of a code sign-in.
        assertEquals(-2, UserManager.loginType())

        // The switch link changes to code mode and now offers the password way back.
        click(R.id.tv_switch)
        assertEquals("Sign in with a password", text(R.id.tv_switch))
        click(R.id.tv_get_code)
        // Once a code is sent, the get-code link is disabled.
        assertFalse(v<View>(R.id.tv_get_code).isEnabled)
        type(R.id.et_password, server.lastCode)
        click(R.id.btn_login)
        assertEquals(7, UserManager.loginType())
        assertEquals(account.id, UserManager.getUserId())
    }

    @Test
    fun lastPhoneUserGetsTheirPhonePageFromItsRouteArguments() {
        val account = server.createAccount("44", "7400123456", null, null, "secret1")
        // A local phone user with login type -2 makes start open the password page for that
        // number, with the last-login link shown.
        UserManager.login(MojiUser(account.id, "44", "7400123456", null), "token", -2)
        start()

        assertTrue(page() is PhonePasswordAndSMSFragment)
        assertEquals("+44 7400123456", text(R.id.tv_phone))
        assertTrue(shown(R.id.tv_last_login))
        assertFalse(shown(R.id.tv_get_code))
        type(R.id.et_password, "secret1")
        click(R.id.btn_login)
        assertEquals("Signed in", toast())

        // The last-login link goes back to the plain phone page.
        click(R.id.tv_last_login)
        assertTrue(page() is PhoneLoginFragment)
    }

    @Test
    fun accountAndPasswordOnTheEmailPageThenTheWelcomePage() {
        val account = server.createAccount(null, null, "kana@mail.example", "kana_fan", "secret1")
        start()
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        // Grid item 0 opens the e-mail page.
        v<RecyclerView>(R.id.recycler_view_third_auth).getChildAt(0).performClick()
        idle()
        assertTrue(page() is EmailLoginFragment)
        assertTrue(shown(R.id.forget_password_view))
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, v<EditText>(R.id.user_name_view).inputType)

        type(R.id.user_name_view, "kana@mail.example")
        type(R.id.password_view, "wrong12")
        click(R.id.login_button)
        assertEquals("Wrong password", toast())
        assertFalse(UserManager.isLoggedIn())

        // The account's name signs in as well as its e-mail.
        type(R.id.user_name_view, "kana_fan")
        type(R.id.password_view, "secret1")
        click(R.id.login_button)
        assertEquals("Signed in", toast())
        assertEquals(account.id, UserManager.getUserId())

        // Starting again while signed in opens the subset page, not the phone page.
        start()
        assertTrue(page() is SubsetLoginFragment)
    }
}
