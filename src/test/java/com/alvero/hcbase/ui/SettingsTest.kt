/*
 * Exercises SettingsActivity and the screens it opens on a 2000dp-high screen, so the RecyclerView
 * lays out rows far down the list. Tests find a row by its visible title, climb to the row item
 * and click it, and read summaries from the same row. Screens that a row starts are checked
 * through the application's recorded intents and then built from them. Both AccountServer and
 * UserContextServer are reset before each test. signIn creates an account and logs in through
 * LoginViewModel with its name and password. Dialogs are driven through the latest ShadowDialog
 * and toasts through ShadowToast.
 */
package com.alvero.hcbase.ui

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alvero.hcbase.R
import com.alvero.hcbase.entities.ThirdAuthItem
import com.obvitec.kana.find
import com.obvitec.kana.texts
import com.obvitec.kana.ui.AboutActivity
import com.obvitec.kana.ui.SoundSettingActivity
import com.zalveno.obvitec.core.model.SearchHistories
import java.io.File
import java.time.Duration
import l7.RealmManager
import ma.BrightModeManager
import ma.VoiceSettings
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ra.ConfirmDialog
import server.AccountServer
import server.UserContextServer
import signin.SignInService
import user.UserManager
import viewmodel.LoginViewModel
import y8.SpellSetting

/** General settings and the app's settings screen, opened from SettingsActivity; account & security. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AccountServer.getInstance()

    @Before
    fun reset() {
        server.reset()
        UserContextServer.getInstance().reset()
    }

    /**
     * Creates the account with region 86 and logs in through the view model with the name and
     * password, so UserManager holds a session the server knows. Passing null for email or phone
     * builds an account without it.
     */
    private fun signIn(email: String? = "kana@mail.example", phone: String? = null) {
        server.createAccount("86", phone, email, "kana_fan", "secret1")
        LoginViewModel().login(ThirdAuthItem().apply { authType = -1; account = "kana_fan"; password = "secret1" })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles after setup so the rows are bound before a test searches for their titles.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { idle() }
    /** The screen the app started last, which must be of [type]. */
    private fun next(type: Class<*>) = shadowOf(app).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    /**
     * Builds the expected screen from the intent that was really started, not from a fresh one.
     */
    private fun <T : Activity> started(type: Class<T>) = Robolectric.buildActivity(type, next(type)).setup().also { idle() }.get()

    private fun Activity.texts() = window.decorView.texts()

    /** Taps the settings row titled [title]. */
    private fun Activity.row(title: String) {
        // Climbs from the title view to the direct child of the RecyclerView, which is the row
        // whose click listener handles the tap.
        var view: View = window.decorView.find(title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The text beside the row's title. */
    private fun Activity.summary(title: String) = (window.decorView.find(title)!!.parent as View).texts()[1]

    /**
     * The latest dialog must be a ConfirmDialog, or the cast throws.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as ConfirmDialog).positiveButton.performClick()
        idle()
    }

    private fun choice(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.pick(index: Int) {
        // performItemClick is given a view the adapter makes for that index, so the list's
        // listener and checked position update as on a real tap.
        listView.performItemClick(listView.adapter.getView(index, null, listView), index, index.toLong())
        idle()
    }

    @Test
    fun generalSettingsStoreTheirChoicesAndClearTheHistory() {
        val page = settings()
        assertTrue(page.texts().containsAll(listOf("Settings", "Sign in", "Dictionary language", "Help")))
        // Signed out, neither the account row nor log out is listed.
        assertFalse(page.texts().contains("Account & security") || page.texts().contains("Log out"))
        page.row("Sign in")
        next(LoginActivity::class.java)

        page.row("Read words aloud on their page")
        assertTrue(VoiceSettings.getInstance().isAutoPlay)
        page.row("Read words aloud on their page")
        assertFalse(VoiceSettings.getInstance().isAutoPlay)

        val realm = RealmManager.getInstance().realm.getRealmFor(SearchHistories::class.java, null)
        // Two history entries are written straight into the store so that clearing has something
        // to remove.
        realm.executeTransaction { it.copyToRealmOrUpdate(SearchHistories("h1")); it.copyToRealmOrUpdate(SearchHistories("h2")) }
        page.row("Clear the search history")
        confirm()
        // Clearing may finish off the main thread, so this polls up to 100 times, sleeping 10 ms
        // and idling each time, which waits about one second before the count is asserted.
        repeat(100) { if (realm.where(SearchHistories::class.java).count() > 0) Thread.sleep(10).also { idle() } }
        assertEquals(0, realm.where(SearchHistories::class.java).count())

        page.row("Help")
        // The browser's container holds the WebView as its first child.
        val help = started(BrowserActivity::class.java).findViewById<View>(R.id.fragment_container) as android.view.ViewGroup
        assertEquals("https://www.appsupport.example/help/", shadowOf(help.getChildAt(0) as WebView).lastLoadedUrl)

        // The current language is listed first and preselected; picking it again sends nothing.
        page.row("Dictionary language")
        assertEquals(0, choice().listView.checkedItemPosition)
        choice().pick(0)
        choice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(UserContextServer.getInstance().getLanguage(""))
        // Keeping the current language leaves the settings page open.
        assertFalse(page.isFinishing)

        page.row("Dictionary language")
        choice().pick(1)
        choice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A different language is sent to the user context server, a toast confirms it and the
        // page finishes.
        assertEquals("zh-tw_ja", UserContextServer.getInstance().getLanguage(""))
        assertEquals("The dictionary language is switched", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        // A new page still shows Simplified Chinese after zh-tw_ja was stored: the Language row
        // follows the system locale, as the next test shows.
        assertEquals("Simplified Chinese", settings().summary("Language"))
    }

    @Test
    fun theLanguageRowFollowsTheSystemLocale() {
        // The leading + adds the locale to the current qualifiers, so the 2000dp height stays.
        RuntimeEnvironment.setQualifiers("+zh-rTW")
        assertEquals("Traditional Chinese", settings().summary("Language"))
        RuntimeEnvironment.setQualifiers("+zh-rCN")
        assertEquals("Simplified Chinese", settings().summary("Language"))
    }

    @Test
    fun appSettingsForASignedInUser() {
        // Writes 20 × 1024 = 20480 bytes under user_cache, which the cache row should show as
        // 20KB.
        File(app.filesDir, "user_cache").apply { mkdirs() }.resolve("words").writeBytes(ByteArray(20 * 1024))
        signIn()
        val page = settings()
        // Signed in, the account rows, version and spelling summary appear.
        assertTrue(page.texts().containsAll(listOf("Account & security", "Log out", "v1.0", "As spelt")))

        page.row("Spelling")
        assertEquals(0, choice().listView.checkedItemPosition)
        choice().pick(1)
        assertEquals("In kana", page.summary("Spelling"))
        // Picking index 1 updates both the row summary and the stored spelling setting.
        assertEquals(1, SpellSetting.instance().spell())

        // Reads the window flags each time it is called, so one lambda checks both states.
        val flags = { page.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
        page.row("Keep the screen bright")
        assertTrue(flags() != 0 && BrightModeManager.getInstance().isBrightMode)
        page.row("Keep the screen bright")
        assertTrue(flags() == 0 && !BrightModeManager.getInstance().isBrightMode)

        assertEquals("20KB cached", page.summary("Clear cached data"))
        page.row("Clear cached data")
        confirm()
        // After clearing, both the open page and a newly built one show 0B.
        assertEquals("0B cached", page.summary("Clear cached data"))
        assertEquals("0B cached", settings().summary("Clear cached data"))

        page.row("Pronunciation")
        assertTrue(started(SoundSettingActivity::class.java).texts().contains("Online pronunciation"))
        page.row("Theme")
        assertTrue(started(ThemeActivity::class.java).texts().containsAll(listOf("Day", "Night")))
        page.row("About")
        assertTrue(started(AboutActivity::class.java).texts().contains("Kana v1.0"))

        page.row("Log out")
        assertFalse(UserManager.isLoggedIn())
        // Log out signs the user out, sets RESULT_OK and finishes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theSettingsPageFollowsTheTheme() {
        val open = settings()
        open.row("Theme")
        val theme = started(ThemeActivity::class.java)
        // The open pages, the theme page too, are restyled in place, and pages opened afterwards take the same look.
        val look = { pick: Int, background: Int, title: Int ->
            theme.findViewById<RadioButton>(pick).performClick()
            idle()
            for (page in listOf(open, settings())) {
                // The root background must be a ColorDrawable, or the cast throws.
                assertEquals(background, (page.defaultRootView.background as ColorDrawable).color)
                assertEquals(background, page.window.statusBarColor)
                assertEquals(title, page.defaultToolbar.titleView.currentTextColor)
            }
            for (page in listOf(theme, Robolectric.buildActivity(ThemeActivity::class.java).setup().get())) {
                assertEquals(background, (page.defaultRootView.background as ColorDrawable).color)
                assertEquals(title, page.findViewById<RadioButton>(R.string.theme_day).currentTextColor)
                assertEquals(title, page.defaultToolbar.titleView.currentTextColor)
            }
        }
        // Night comes first, then day, so switching back is checked on pages that were already
        // restyled.
        look(R.string.theme_night, 0xFF1C1C1E.toInt(), 0xFFFAFAFA.toInt())
        look(R.string.theme_day, 0xFFF8F8F8.toInt(), 0xFF3A3A3A.toInt())
    }

    @Test
    fun feedbackAsksASignedOutUserToSignIn() {
        settings().row("Feedback")
        // Signed out, the feedback row sends the user to sign in.
        next(LoginActivity::class.java)
    }

    /**
     * Returns the controller rather than the activity, so a test can recreate the screen.
     */
    private fun security() = settings().row("Account & security").let {
        Robolectric.buildActivity(AccountAndSecuritySettingsActivity::class.java, next(AccountAndSecuritySettingsActivity::class.java)).setup().also { idle() }
    }

    @Test
    fun aPlatformIsBoundAndUnboundInAccountAndSecurity() {
        signIn()
        val screen = security()
        val page = screen.get()
        assertEquals("Not bound", page.summary("Phone"))
        assertEquals("kana@mail.example", page.summary("E-mail"))
        assertEquals("Not bound", page.summary("WeChat"))

        SignInService.chooseAccount(0, "wx-user-1")
        page.row("WeChat")
        // Bound platforms are looked up by the session token and keyed by platform.
        assertEquals(mapOf(0 to "wx-user-1"), server.platformsOf(UserManager.getToken()))
        assertEquals("wx-user-1", page.summary("WeChat"))

        // Tapping a bound row asks for confirmation before unbinding.
        page.row("WeChat")
        confirm()
        assertEquals("Unbound", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<Int, String>(), server.platformsOf(UserManager.getToken()))
        assertEquals("Not bound", page.summary("WeChat"))

        // The screen made again gets the last unbind result again; it is not its own, so it is not read.
        val shown = ShadowToast.shownToastCount()
        val again = screen.recreate().get().also { idle() }
        assertEquals(shown, ShadowToast.shownToastCount())

        // The app's own cancel page opens, alone, where the app has one (a test route here).
        again.row("Cancel your account")
        assertEquals("com.alibaba.android.arouter.routes.CustomCancelActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bindingNeedsAPhoneOrEmailFirst() {
        // An account with neither e-mail nor phone.
        signIn(email = null)
        SignInService.chooseAccount(0, "wx-user-2")
        val page = security().get()
        page.row("WeChat")
        // Binding is refused with a toast and nothing is stored on the server.
        assertEquals("Bind a phone or e-mail first", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<Int, String>(), server.platformsOf(UserManager.getToken()))

        // With neither, there is nothing to verify the account by: the phone row binds a phone.
        page.row("Phone")
        // The verify page finishes at once and starts the bind-phone page in its place.
        assertTrue(started(VerifyAccountActivity::class.java).isFinishing)
        next(BindPhoneActivity::class.java)
    }

    /** The shown tab of the verify page. */
    private fun VerifyAccountActivity.tab() = (binding.pager.adapter as FragmentPagerAdapter).getItem(binding.pager.currentItem).requireView()
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    /**
     * Idles after the click so the tap's posted work has run.
     */
    private fun View.tap(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * Returns a six-digit code that always differs from the given one.
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"

    @Test
    fun thePasswordIsChangedAfterTheAccountIsVerifiedByItsPhone() {
        // The account has both a phone and the default e-mail.
        signIn(phone = "13800138000")
        security().get().row("Change the password")
        val verify = started(VerifyAccountActivity::class.java)
        assertTrue(verify.texts().containsAll(listOf("Phone", "E-mail", "13800138000")))
        verify.tab().tap(R.id.send_code_button)
        verify.tab().type(R.id.verify_code_input, wrong(server.lastCode))
        // Submit is clicked directly; the toast is checked straight after, and no screen may have
        // been started.
        verify.binding.submitButton.performClick()
        assertEquals("Wrong or used code", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        verify.tab().type(R.id.verify_code_input, server.lastCode)
        verify.binding.submitButton.performClick()
        // The right code finishes the verify page and opens the password page.
        assertTrue(verify.isFinishing)
        val page = started(SetUpPasswordActivity::class.java).window.decorView
        page.type(R.id.password_edit, "newpass1")
        page.tap(R.id.submit_button)
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
        assertEquals(UserManager.getUserId(), server.login("kana_fan", "newpass1").account.id)
        // The new password signs in the same account and the old one now fails.
        assertTrue(runCatching { server.login("kana_fan", "secret1") }.isFailure)
    }

    @Test
    fun theEmailIsChangedAfterTheAccountIsVerifiedByItsEmail() {
        signIn()
        // Another account already holds this address, so binding it must fail.
        server.createAccount(null, null, "taken@mail.example", null, null)
        val screen = security()
        screen.get().row("E-mail")
        val verify = started(VerifyAccountActivity::class.java)
        // Without a phone, the verify page offers no phone tab.
        assertFalse(verify.texts().contains("Phone"))
        verify.tab().tap(R.id.send_code_button)
        // The e-mail tab's input has its own id, code_input.
        verify.tab().type(R.id.code_input, server.lastCode)
        verify.binding.submitButton.performClick()
        assertTrue(verify.isFinishing)

        val page = started(EditUserMailActivity::class.java).window.decorView
        // Sends a code to the address, types the latest code and submits.
        fun bind(email: String) {
            page.type(R.id.email_edit, email)
            page.tap(R.id.send_code_button)
            page.type(R.id.code_edit, server.lastCode)
            page.tap(R.id.submit_button)
        }
        bind("taken@mail.example")
        assertEquals("Failed, please try again", ShadowToast.getTextOfLatestToast())
        // Advances the main looper clock by a minute, so delayed work posted by the first attempt
        // runs before the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        bind("new@mail.example")
        assertEquals("The e-mail is bound", ShadowToast.getTextOfLatestToast())
        assertEquals("new@mail.example", server.accountOf(UserManager.getToken()).email)
        idle()
        // After idling, the security screen still open behind shows the new address.
        assertEquals("new@mail.example", screen.get().summary("E-mail"))
    }
}
