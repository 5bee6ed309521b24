/*
 * Drives the account screens end to end under Robolectric against the account, image and profile
 * servers. Each test starts from reset servers and a user signed in with a password. Screens are
 * opened by ARouter route or by the intent the app last started, filled in by typing, clicking and
 * tapping, and then judged by the toasts, the page texts and the servers' state. Codes come from
 * the server's lastCode, and wrong codes are built so that they never equal it.
 */
package com.alvero.hcbase.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.ThirdAuthItem
import com.obvitec.kana.find
import com.obvitec.kana.texts
import java.io.File
import java.time.Duration
import ma.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ra.ConfirmDialog
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AccountServer
import server.ImageServer
import server.ProfileServer
import user.UserManager
import viewmodel.LoginViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AccountPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AccountServer.getInstance()
    /**
     * The account made in signIn; tests compare its id and e-mail with what the servers hold
     * later.
     */
    private lateinit var account: AccountServer.Account

    @Before
    fun signIn() {
        // All three servers are reset before each test, so no account, image or profile survives
        // from an earlier one.
        server.reset()
        ImageServer.getInstance().reset()
        ProfileServer.getInstance().reset()
        // The account has an e-mail, a user name and the password, but no country code or phone,
        // which the phone-binding test relies on when it expects null until a bind succeeds.
        account = server.createAccount(null, null, "kana@mail.example", "kana_fan", "secret1")
        // Signs in with authType -1 (account and password), so UserManager holds the token that
        // later server lookups use.
        LoginViewModel().login(ThirdAuthItem().apply { authType = -1; account = "kana_fan"; password = "secret1" })
        assertTrue(UserManager.isLoggedIn())
    }

    /**
     * Runs main-looper tasks due within the next 500 ms of simulated time. Longer timers, such as
     * the cancel countdown, need their own idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Starts the screen of an intent the app started (last one if null), or of a route. */
    private fun <T : Activity> open(type: Class<T>, route: String? = null): T {
        route?.let { ARouter.getInstance().build(it).navigation(app) }
        // nextStartedActivity consumes the intent that navigation or a click made the app start,
        // and setup() takes the activity through creation to resumed before the looper runs.
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    private fun Activity.texts() = window.decorView.texts()

    private fun Activity.click(text: String) {
        val view = window.decorView.find(text)!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        idle()
    }

    /**
     * Sets the text directly, with no key events.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /** A finger's tap, which (unlike performClick) a view that is not clickable ignores. */
    private fun View.tap() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Down and up share one timestamp, so the view sees a tap and not a long press, at (1, 1)
        // just inside its top-left corner.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /**
     * Returns null when no toast was shown. Otherwise it returns the toast's text, or, for a toast
     * with its own view, the text of its android.R.id.message view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }

    private fun center() = open(AccountCenterActivity::class.java, "/AccountCenter/AccountCenter")

    /**
     * Reads "" when no avatar waits, "Under review" while one does, and "Not allowed" after a
     * rejection.
     */
    private fun AccountCenterActivity.avatarStatus() = findViewById<android.widget.TextView>(R.id.avatar_status)!!.text.toString()

    /** Picks [name] as the new avatar in the device's picker, which answers with the cropped file. */
    private fun AccountCenterActivity.pickAvatar(name: String) {
        click("Avatar")
        val pick = shadowOf(this).nextStartedActivityForResult
        // The avatar picker is started for a result with request code 100. The test answers it
        // with a three-byte file in the cache directory as the result's data URI.
        assertEquals(100, pick.requestCode)
        val file = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    @Test
    fun accountCenterUploadsAnAvatarThatWaitsForReview() {
        val center = center()
        // The center lists the profile rows and no "Log out" entry.
        assertTrue(center.texts().containsAll(listOf("Account", "Avatar", "Cover", "Nickname", "Sex", "Birthday", "About me", "Suggestions")))
        assertFalse(center.texts().contains("Log out"))

        center.pickAvatar("a.png")
        assertEquals("Uploaded; it shows once reviewed", toast())
        assertEquals("Under review", center.avatarStatus())
        // The pending image id is cached per account id under "avatar"; the image server shows it
        // as AUDITING.
        val request = CacheManager.getInstance().getImageId(account.id, "avatar")
        assertEquals(ImageServer.AUDITING, ImageServer.getInstance().getState(request))
        // A freshly opened center also shows the review state, so the state is read back rather
        // than kept only by the first page.
        assertEquals("Under review", center().avatarStatus())

        ImageServer.getInstance().review(request, true)
        // Approval clears both the shown status and the cached image id, to "".
        assertEquals("", center().avatarStatus())
        assertEquals("", CacheManager.getInstance().getImageId(account.id, "avatar"))

        center.pickAvatar("b.png")
        ImageServer.getInstance().review(CacheManager.getInstance().getImageId(account.id, "avatar"), false)
        val again = center()
        // A rejection is reported when a center is next opened, by a toast and the "Not allowed"
        // status.
        assertEquals("Your avatar was not allowed", toast())
        assertEquals("Not allowed", again.avatarStatus())
    }

    /** A screen made again (as on a rotation) from the intent of a route, or of [intent]. */
    private fun <T : AppCompatActivity> recreated(type: Class<T>, route: String?, intent: Intent? = null): T {
        route?.let { ARouter.getInstance().build(it).navigation(app) }
        // recreate() destroys and rebuilds the activity with its intent, as a configuration change
        // does.
        return Robolectric.buildActivity(type, intent ?: shadowOf(app).nextStartedActivity).setup().recreate().get().also { idle() }
    }

    /**
     * Counting the fragments in the container after recreate shows whether a second page was added
     * on top of the restored one.
     */
    private fun AppCompatActivity.pages() = supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }

    @Test
    fun accountPagesMadeAgainKeepTheirOnePage() {
        val center = recreated(AccountCenterActivity::class.java, "/AccountCenter/AccountCenter")
        assertEquals(1, center.pages().size)
        center.pickAvatar("a.png")
        assertEquals("Under review", center.avatarStatus())
        // Each account screen must still hold exactly one page after being made again.
        assertEquals(1, recreated(EditTextActivity::class.java, null, EditTextActivity.newIntent(app, "Nickname", "", 1)).pages().size)
        assertEquals(1, recreated(EditUserMailActivity::class.java, "/HCAccount/EditUser").pages().size)
        val bind = recreated(BindPhoneActivity::class.java, "/HCAccount/BindPhone")
        bind.type(R.id.phone_input, "13800138000")
        bind.click("Get code")
        // lastCode is the code the server sent for the preceding "Get code", so the bind succeeds
        // even on a recreated page.
        bind.type(R.id.verify_code_input, server.lastCode)
        bind.click("Bind")
        assertEquals("Bound", toast())
    }

    @Test
    fun nicknameIsEditedOnTheServerWithinItsLimit() {
        val center = center()
        center.click("Nickname")
        val editor = open(EditTextActivity::class.java)
        assertTrue(editor.texts().contains("Nickname"))

        // Seventeen characters, one over the limit of 16, are refused before the server is asked,
        // so the profile's nickName stays null.
        editor.type(R.id.editText, "k".repeat(17))
        editor.click("OK")
        assertEquals("A nickname has at most 16 characters", toast())
        assertEquals(null, ProfileServer.getInstance().getProfile(UserManager.getToken())["nickName"])

        editor.type(R.id.editText, "Kana fan")
        editor.click("OK")
        assertEquals("Kana fan", ProfileServer.getInstance().getProfile(UserManager.getToken())["nickName"])
        // A saved nickname closes the editor, and a newly opened center lists it.
        assertTrue(editor.isFinishing)
        assertTrue(center().texts().contains("Kana fan"))
    }

    @Test
    fun securityEmailIsBoundWithTheCodeSentToIt() {
        val page = open(EditUserMailActivity::class.java, "/HCAccount/EditUser")
        assertTrue(page.texts().contains("Change the security e-mail"))
        page.type(R.id.email_edit, "new@mail.example")
        page.click("Get code")
        val code = server.lastCode
        // A code that differs from the sent one: "111111" when the sent code is "000000",
        // otherwise "000000".
        page.type(R.id.code_edit, if (code == "000000") "111111" else "000000")
        // tap rather than click, so the submit only counts when the button accepts touches.
        page.findViewById<View>(R.id.submit_button)!!.tap()
        assertEquals("Wrong or used code", toast())
        // After a wrong code, the account keeps its original e-mail.
        assertEquals("kana@mail.example", server.accountOf(UserManager.getToken()).email)

        page.type(R.id.code_edit, code)
        page.findViewById<View>(R.id.submit_button)!!.tap()
        assertEquals("The e-mail is bound", toast())
        assertEquals("new@mail.example", server.accountOf(UserManager.getToken()).email)
        // A correct code updates both the server's account and UserManager's cached user, and
        // closes the page.
        assertEquals("new@mail.example", UserManager.getMojiUser().email)
        assertTrue(page.isFinishing)
    }

    /**
     * Always differs from code: "000000" maps to "111111", and anything else to "000000".
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    @Test
    fun phoneIsBoundWithItsSmsCode() {
        val page = open(BindPhoneActivity::class.java, "/HCAccount/BindPhone")
        assertTrue(page.texts().containsAll(listOf("Bind a phone number to sign in with it and to keep your account safe.", "Phone", "+86")))
        // A second account already holds 13900139000 under "86", so binding that number to the
        // signed-in user must fail with the generic toast.
        server.createAccount("86", "13900139000", null, null, null)
        page.type(R.id.phone_input, "13900139000")
        page.click("Get code")
        page.type(R.id.verify_code_input, server.lastCode)
        page.click("Bind")
        assertEquals("Failed, please try again", toast())
        assertEquals(null, server.accountOf(UserManager.getToken()).phone)

        page.type(R.id.phone_input, "13800138000")
        // Lets a minute of scheduled main-thread work run, such as any countdown the first "Get
        // code" started, before a second code is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        page.click("Get code")
        val code = server.lastCode
        page.type(R.id.verify_code_input, wrong(code))
        page.click("Bind")
        assertEquals("Wrong or used code", toast())
        assertEquals(null, server.accountOf(UserManager.getToken()).phone)

        page.type(R.id.verify_code_input, code)
        page.click("Bind")
        assertEquals("Bound", toast())
        assertEquals("13800138000", server.accountOf(UserManager.getToken()).phone)
        // Binding updates both the server's account and UserManager's cached user.
        assertEquals("13800138000", UserManager.getMojiUser().phone)
        assertTrue(page.isFinishing)
    }

    @Test
    fun waitingThirdPartySignInIsLinkedToAnExistingAccount() {
        // Signed out: a third-party sign-in with openId "wx-user-1" waits to be linked. The page
        // receives its item through the THIRD_AUTH_ITEM extra.
        UserManager.logout()
        val item = ThirdAuthItem().apply { authType = 0; openId = "wx-user-1" }
        val intent = Intent(app, BindExistAccountActivity::class.java).putExtra(BindBaseActivity.THIRD_AUTH_ITEM, item)
        val page = Robolectric.buildActivity(BindExistAccountActivity::class.java, intent).setup().get().also { idle() }
        page.click("E-mail")
        page.type(R.id.account_input, "kana@mail.example")
        page.type(R.id.password_input, "secret2")
        page.click("Bind")
        assertEquals("Wrong password", toast())
        // A wrong password leaves the openId unlinked.
        assertEquals(null, server.linkedAccount("wx-user-1"))

        page.type(R.id.password_input, "secret1")
        page.click("Bind")
        assertEquals("Bound", toast())
        assertEquals(account.id, server.linkedAccount("wx-user-1").id)
        // The right password links the openId to the existing account and signs the app in as that
        // account.
        assertEquals(account.id, UserManager.getUserId())
        assertTrue(page.isFinishing)
    }

    @Test
    fun accountIsCancelledOnlyAfterTheAgreementAndTheCountdown() {
        val page = open(CancelAccountActivity::class.java, "/CancelAccount/CancelAccountActivity")
        assertTrue(page.texts().contains("I have read and agree to the Kana Account Cancellation Agreement"))
        val delete = page.findViewById<View>(R.id.delete_button)!!
        delete.tap()
        // Without the agreement ticked, tapping delete opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())

        page.findViewById<CompoundButton>(R.id.agree_check_box)!!.isChecked = true
        delete.tap()
        val confirm = (ShadowDialog.getLatestDialog() as ConfirmDialog).positiveButton
        // The confirm button shows a five-second countdown. Tapping it before the countdown ends
        // leaves the user signed in.
        assertEquals("Cancel the account (5 s)", confirm.text.toString())
        confirm.tap()
        assertTrue(UserManager.isLoggedIn())

        // After six seconds of simulated time the countdown has run out, so the next tap deletes
        // the account. The old credentials then fail, the user is signed out with user id "", and
        // the page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        confirm.tap()
        assertTrue(runCatching { server.login("kana_fan", "secret1") }.isFailure)
        assertFalse(UserManager.isLoggedIn())
        assertEquals("", UserManager.getUserId())
        assertTrue(page.isFinishing)
    }
}
