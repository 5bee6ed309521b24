/*
 * Reads and changes the account's third-party bindings on the account server, sending the session
 * token with each call.
 */
package repository

import com.alvero.hcbase.account.thirdlib.base.AuthorizeResult
import com.alvero.hcbase.entities.BindAccountItem
import util.Prefs
import platform.ThirdPartyPlatforms
import server.AccountServer
import user.UserManager

/** The signed-in account's third-party bindings on the server; a failure throws the server's error. */
class AccountRepository {
    private val server = AccountServer.getInstance()

    fun getBindAccounts(): List<BindAccountItem> {
        val bound = server.platformsOf(UserManager.getToken())
        // getPlatformTypes(false) yields -1, 0, 2, 3, 4, 8. The filter drops the account type -1,
        // which leaves one item per platform, marked bound when the server's result contains that
        // type.
        return ThirdPartyPlatforms.getPlatformTypes(false).filter { it >= 0 }.map {
            BindAccountItem(it, it in bound, bound[it], Prefs.app().getString(ThirdPartyPlatforms.getPlatformName(it)))
        }
    }

    fun unbind(type: Int) = server.unbindPlatform(UserManager.getToken(), type)

    fun authorize(result: AuthorizeResult) = server.bindPlatform(UserManager.getToken(), result.type, result.userId, result.token)
}
