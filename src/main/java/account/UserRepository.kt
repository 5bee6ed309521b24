package account

import server.AccountServer
import server.ProfileServer
import user.UserManager

/** The signed-in user's profile, read from the server in the user's session. */
object UserRepository {
    fun getUserInfo(): UserInfo = UserInfo(
        try {
            ProfileServer.getInstance().getProfile(UserManager.getToken())
        } catch (e: AccountServer.Failure) {
            // A failed read yields an empty profile, so every field reads as "".
            emptyMap()
        }
    )
}
