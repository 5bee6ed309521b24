package user

/** The signed-in session. */
object UserManager {
    fun isLoggedIn(): Boolean = false
}
