package l9

import server.AccountServer
import user.MojiUser
import user.UserManager

/** The signed-in account's password and security e-mail, kept on the server. */
object AccountService {
    /**
     * Gives empty text, not null, when the account has no e-mail.
     */
    fun getEmail(): CharSequence = UserManager.getMojiUser().email ?: ""

    /** Binds the e-mail with the code sent to it; a failure hands on the server's error code. */
    fun bindEmail(email: String, code: String?, callback: Callback) {
        try {
            val account = AccountServer.getInstance().bindEmail(UserManager.getToken(), email, code)
            // The local user changes only after the server has accepted the binding.
            UserManager.updateUser(MojiUser(account.id, account.countryCode, account.phone, account.email), 2)
            callback.onSuccess()
        } catch (e: AccountServer.Failure) {
            callback.onFail(e.code)
        }
    }

    /** Gives the account a password it can sign in with. */
    fun setPassword(password: String, callback: Callback) {
        try {
            AccountServer.getInstance().setPassword(UserManager.getToken(), password)
        } catch (e: AccountServer.Failure) {
            callback.onFail(e.code)
            return
        }
        // This is outside the try, so a Failure thrown inside onSuccess is not reported as onFail.
        callback.onSuccess()
    }

    interface Callback {
        fun onFail(code: Int)
        fun onSuccess()
    }
}
