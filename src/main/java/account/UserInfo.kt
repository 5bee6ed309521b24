/*
 * Wraps a map of profile fields and writes edits of one field at a time through ProfileServer,
 * using the session token from UserManager. A missing key reads as "". Each edit runs on the
 * caller's thread, and its callback fires before update returns.
 */
package account

import api.ApiError
import c8.ApiResponse
import server.AccountServer
import server.ProfileServer
import user.UserManager
import y9.ErrorMessageResolver

/** A user's profile fields as read, and their edits on the server; the callback hears (response, error, success). */
class UserInfo(private val fields: Map<String, String>) {
    fun getNickName(): String = fields["nickName"] ?: ""

    fun getBrief(): String = fields["brief"] ?: ""

    fun updateNickName(text: String, callback: (ApiResponse<HashMap<String, Any>>, Throwable?, Boolean) -> Unit) = update("nickName", text, callback)

    fun updateBrief(text: String, callback: (ApiResponse<HashMap<String, Any>>, Throwable?, Boolean) -> Unit) = update("brief", text, callback)

    private fun update(field: String, value: String, callback: (ApiResponse<HashMap<String, Any>>, Throwable?, Boolean) -> Unit) {
        try {
            ProfileServer.getInstance().update(UserManager.getToken(), field, value)
            // A null error makes the response's isSuccess true.
            callback(ApiResponse(null), null, true)
        } catch (e: AccountServer.Failure) {
            // Only AccountServer.Failure is caught here; any other exception reaches the caller,
            // and the callback never fires.
            callback(ApiResponse(ApiError(ErrorMessageResolver.resolve(e.code, 23))), e, false)
        }
    }
}
