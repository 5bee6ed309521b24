package account

import user.MojiUser
import util.Prefs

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
        val id = user.userId
        prefs().edit().putString("last_user_id", id).putString("$id.encrypt", token).putString("$id.phone", user.phone)
            .putString("$id.country_code", user.countryCode).putString("$id.email", user.email).apply()
    }

    private fun read(userId: String, key: String): String = prefs().getString("$userId.$key", null) ?: ""
}
