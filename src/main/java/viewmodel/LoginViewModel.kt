package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvero.hcbase.entities.ThirdAuthItem
import event.Event
import fa.ResultData
import server.AccountServer
import user.MojiUser
import user.UserManager

/** The sign-in screen's requests to the account server, shared by its pages. */
class LoginViewModel : ViewModel() {
    private val server = AccountServer.getInstance()
    private val result = MutableLiveData<ResultData<Unit>>()
    private val registration = MutableLiveData<Event<Boolean>>()
    private val captcha = MutableLiveData<Event<Boolean>>()

    /** Each sign-in's outcome. */
    val data: LiveData<ResultData<Unit>> get() = result

    /** Whether the phone of the last sendCode(countryCode, phone) has an account. */
    val registrationState: LiveData<Event<Boolean>> get() = registration

    /** Where a third-party platform's sign-in was started. */
    val loginSource = "login"

    /** Posted when the server wants a new captcha before a code request; the captcha stand-in's tickets always pass. */
    fun captchaResult(): LiveData<Event<Boolean>> = captcha

    /** "Next" on a phone page: sends the phone a code, then tells whether it has an account. */
    fun sendCode(countryCode: String, phone: String) {
        // The code is sent before the registration check. If sending throws, registration is not
        // posted.
        server.sendSmsCode(countryCode, phone)
        registration.value = Event(server.isRegistered(countryCode, phone))
    }

    /** A code request that passed the captcha. */
    fun sendCode(phone: String, countryCode: String, tickets: Map<String, String>) = server.sendSmsCode(countryCode, phone)

    /**
     * Login types passed to UserManager: 7 SMS code, -2 password, 9 companion token, -1 reset or
     * sign-up. A third-party sign-in passes its platform's authType.
     */
    fun verifyCode(countryCode: String, phone: String, code: String) = signIn(7) { server.loginWithCode(countryCode, phone, code) }

    fun loginWithPassword(countryCode: String, phone: String, password: String) =
        signIn(-2) { server.loginWithPassword(countryCode, phone, password) }

    /** Account (e-mail, user name or phone) and password, in an item of type -1. */
    fun login(item: ThirdAuthItem) = signIn(item.authType) { server.login(item.account, item.password) }

    /** The companion app's answer: the token of its own session. */
    fun handleAccountResult(token: String) = signIn(9) { server.loginWithToken(token) }

    /**
     * On success the user is stored before code 0 is posted, so observers find the user signed in.
     * An AccountServer.Failure posts no data and its code.
     */
    private fun signIn(loginType: Int, request: () -> AccountServer.Session) {
        try {
            val session = request()
            val account = session.account
            UserManager.login(MojiUser(account.id, account.countryCode, account.phone, account.email), session.token, loginType)
            result.value = ResultData(Unit, 0)
        } catch (e: AccountServer.Failure) {
            result.value = ResultData(null, e.code)
        }
    }

    /** A code by e-mail or SMS to an account name, for a password reset or a sign-up. */
    fun sendVerifyCode(account: String, tickets: Map<String, String>) = server.sendVerifyCode(account)

    /** A new password (item.password) for item.account, or a new account when registering; then signed in. */
    fun resetPassword(item: ThirdAuthItem, code: String, isRegister: Boolean) = signIn(-1) {
        // Either path ends signed in as the returned session's account, with login type -1.
        if (isRegister) server.signUp(item.account, code, item.password) else server.resetPassword(item.account, code, item.password)
    }

    private val thirdAuth = MutableLiveData<ResultData<ThirdAuthItem>>()

    /** The last third-party sign-in: its item (the platform's user id and token) once signed in. */
    val thirdAuthResult: LiveData<ResultData<ThirdAuthItem>> get() = thirdAuth

    /** Signs in with a platform's answer (item.openId its user id, item.password its token); true when the account has no phone yet. */
    fun thirdLogin(item: ThirdAuthItem): Boolean {
        var session: AccountServer.Session? = null
        signIn(item.authType) { server.loginWithPlatform(item.authType, item.openId, item.password).also { session = it } }
        // signIn above always sets result.value before returning, so the !! holds. The item goes
        // out only with a successful session.
        thirdAuth.value = ResultData(item.takeIf { session != null }, result.value!!.code)
        // A failed sign-in gives false, and so does an account that already has a phone.
        return session?.let { it.account.phone == null } ?: false
    }

    /** Binds a phone, with its SMS code, to the account of a third-party sign-in. */
    fun bindPhone(countryCode: String, phone: String, code: String, item: ThirdAuthItem) =
        signIn(item.authType) { server.bindPlatformPhone(item.openId, countryCode, phone, code) }

    /** Sends a code to the e-mail that is to become the account's security e-mail. */
    fun sendSecurityEmailCode(email: String, tickets: Map<String, String>) = server.sendVerifyCode(email)
}
