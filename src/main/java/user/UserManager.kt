package user

import account.MojiCurrentUserManager
import com.google.gson.Gson
import l9.AccountService
import util.Prefs
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The session: whether a user is signed in, who, and how they last signed in (the login type:
 * -1 account and password, -2 phone and password, 7 SMS code, 9 the companion app, other values a
 * third-party platform, -1000 none known). It is kept in the app's settings, so it outlives the
 * process.
 */
object UserManager {
    /**
     * Copy-on-write lists let a listener unregister during a notification without breaking the
     * loop.
     */
    private val logoutListeners = CopyOnWriteArrayList<LogoutListener>()

    private fun prefs() = Prefs.get("user_session")

    /**
     * Signed in means a token is stored. logout removes only the token and keeps the user.
     */
    fun isLoggedIn(): Boolean = prefs().contains("token")

    /**
     * Gives "" when no user is stored; the JSON is parsed anew on each call.
     */
    fun getUserId(): String = prefs().getString("user", null)?.let { Gson().fromJson(it, MojiUser::class.java).userId } ?: ""

    /**
     * Gives -1 until a type is stored; clearLocalData writes -1000.
     */
    fun loginType(): Int = prefs().getInt("login_type", -1)

    fun setLoginType(type: Int) = prefs().edit().putInt("login_type", type).apply()

    /** What this device remembers of the users who signed in on it. */
    fun getLoginInfo(): MojiCurrentUserManager = MojiCurrentUserManager.current()

    /** Opens the session of a user the server signed in, and remembers them as the last user. */
    fun login(user: MojiUser, token: String, loginType: Int) {
        // User, token and type go in one edit, so no reader sees a token without its user.
        prefs().edit().putString("user", Gson().toJson(user)).putString("token", token).putInt("login_type", loginType).apply()
        MojiCurrentUserManager.save(user, token)
        // Only Listener instances hear onLogin; account and logout listeners do not.
        listeners.forEach { it.onLogin() }
    }

    fun register(listener: LogoutListener) {
        // Duplicates are kept, so registering twice means two calls per event.
        logoutListeners.add(listener)
    }

    fun unregister(listener: LogoutListener) {
        logoutListeners.remove(listener)
    }

    /** The local file of an avatar that waits for upload, or null. */
    @JvmStatic
    fun setAvatarPath(path: String?) = prefs().edit().putString("avatar_path", path).apply()

    interface LogoutListener {
        fun closePage()
        fun onLogoutStart()
        fun onLogoutFinish()
    }

    /** Whether the word pages' guide has been shown on this device. */
    fun hasShownGuide(): Boolean = prefs().getBoolean("guide_shown", false)

    fun setGuideShown(shown: Boolean) = prefs().edit().putBoolean("guide_shown", shown).apply()

    // The account pages: the signed-in user's record, changes to it, logout.

    private val accountListeners = CopyOnWriteArrayList<AccountListener>()
    /**
     * Hears login and logout; filled through addListener(Listener).
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    /** The signed-in user; an empty one when nobody is. */
    fun getMojiUser(): MojiUser = prefs().getString("user", null)?.let { Gson().fromJson(it, MojiUser::class.java) } ?: MojiUser("", null, null, null)

    /** The session's credential, by which the server knows the user. */
    fun getToken(): String = prefs().getString("token", null) ?: ""

    /** Keeps the user as the server now describes them, and tells the account listeners. */
    fun updateUser(user: MojiUser, changeType: Int) {
        prefs().edit().putString("user", Gson().toJson(user)).apply()
        // apply() updates the in-memory settings first, so listeners read back the new user.
        notifyUserChanged(changeType, true)
    }

    /**
     * Each listener gets the user read fresh from the settings.
     */
    fun notifyUserChanged(changeType: Int, success: Boolean) = accountListeners.forEach { it.onUserChange(getMojiUser(), changeType, success) }

    /**
     * Ends the session; the pages that listen close. The device keeps the user's records and how
     * they signed in; a phone user's login type (-2, 7) stays, to lead back to their phone, any
     * other becomes -1.
     */
    fun logout() {
        // Start is announced while the token still exists, so pages can still read the session.
        logoutListeners.forEach { it.onLogoutStart() }
        // Read before the edit below overwrites it.
        val type = loginType()
        MojiCurrentUserManager.lastLoginType = type
        // Example: -2 stays -2, but 0 (WeChat) becomes -1.
        prefs().edit().remove("token").putInt("login_type", if (type == -2 || type == 7) type else -1).apply()
        accountListeners.forEach { it.onAccountCleared() }
        listeners.forEach { it.onLogout() }
        sessionListeners.forEach { it.onSessionClosed() }
        // Each page is closed and then told the logout finished, one listener at a time.
        logoutListeners.forEach { it.closePage(); it.onLogoutFinish() }
    }

    /** Forgets what this device keeps of the signed-in user: the stored user, their sign-in record, image cache and login type. */
    fun clearLocalData() {
        // Read before the user is removed below, since the id comes from the stored user.
        val id = getUserId()
        for (name in listOf("login_records", "image_cache")) {
            val stored = Prefs.get(name)
            val editor = stored.edit()
            // Removes keys led by the id and a dot, e.g. "u1.avatar", and entries whose value is
            // the id.
            stored.all.filter { it.key.startsWith("$id.") || it.value == id }.keys.forEach { editor.remove(it) }
            editor.apply()
        }
        prefs().edit().remove("user").putInt("login_type", -1000).apply()
    }

    fun addAccountListener(listener: AccountListener) = accountListeners.add(listener)

    fun removeAccountListener(listener: AccountListener) = accountListeners.remove(listener)

    /**
     * Overloads: an AccountListener joins the account set, a Listener the login and logout set.
     */
    fun addListener(listener: AccountListener) = addAccountListener(listener)

    fun removeListener(listener: AccountListener) = removeAccountListener(listener)

    fun addListener(listener: Listener) = listeners.add(listener)

    fun removeListener(listener: Listener) = listeners.remove(listener)

    /** Hears of changes to the signed-in user's account (changeType: what changed), and of its end. */
    interface AccountListener {
        fun onUserChange(user: MojiUser, changeType: Int, success: Boolean)
        // Default bodies, so implementers override only what they need.
        fun onAccountCleared() {}
        fun onAccountRefreshed() {}
    }

    interface Listener {
        fun onLogin()
        fun onLogout()
    }

    /** The signed-in account's settings on the server. */
    fun getService(): AccountService = AccountService

    /**
     * Declared after logout, but object properties are set up on first use of UserManager, before
     * any call.
     */
    private val sessionListeners = CopyOnWriteArrayList<SessionListener>()

    fun addSessionListener(listener: SessionListener) = sessionListeners.add(listener)

    fun removeSessionListener(listener: SessionListener) = sessionListeners.remove(listener)

    /** Hears of the session's end (logout). */
    interface SessionListener {
        fun onSessionClosed()
    }

    /** The session's user in the Parse SDK's terms; null when nobody is signed in. */
    fun currentParseUser(): com.parse.ParseUser? = if (isLoggedIn()) com.parse.ParseUser(getToken()) else null
}
