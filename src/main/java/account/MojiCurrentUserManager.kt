package account

import android.app.Activity
import user.MojiUser
import util.Prefs
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The users who signed in on this device, by user id: their phone, country code, e-mail and
 * session credential, and which of them signed in last. Unknown values read as "".
 */
object MojiCurrentUserManager {
    private fun prefs() = Prefs.get("login_records")

    val lastLoginUserId: String
        get() = prefs().getString("last_user_id", "") ?: ""

    fun current(): MojiCurrentUserManager = this

    /** Whether a user has signed in on this device before. */
    fun isRegistered(): Boolean = lastLoginUserId.isNotEmpty()

    fun encrypt(userId: String): String = read(userId, "encrypt")

    fun phoneNumber(userId: String): String = read(userId, "phone")

    fun countryCode(userId: String): String = read(userId, "country_code")

    fun userEmail(userId: String): String = read(userId, "email")

    fun save(user: MojiUser, token: String) {
        // An empty userId leaves last_user_id empty, so isRegistered() stays false after saving.
        val id = user.userId
        // Each user's fields sit under "<userId>.<field>", so several users' records coexist. Only
        // last_user_id marks who signed in last.
        prefs().edit().putString("last_user_id", id).putString("$id.encrypt", token).putString("$id.phone", user.phone)
            .putString("$id.country_code", user.countryCode).putString("$id.email", user.email).apply()
        // Pages are finished only after the record is written. The list is copy-on-write, so a
        // page may unregister while this loop runs.
        pages.forEach { it.finish() }
    }

    private fun read(userId: String, key: String): String = prefs().getString("$userId.$key", null) ?: ""

    private val pages = CopyOnWriteArrayList<Activity>()

    /** A page that closes once a user signs in, such as the password reset. */
    fun register(page: Activity) = pages.add(page)

    fun unregister(page: Activity) = pages.remove(page)

    /** How the last user signed in before signing out (a login type; -1000 none). */
    var lastLoginType: Int
        get() = prefs().getInt("last_login_type", -1000)
        set(value) = prefs().edit().putInt("last_login_type", value).apply()
}
