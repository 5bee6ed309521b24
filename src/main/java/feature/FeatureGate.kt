package feature

import user.UserManager

/** Which home tiles a user gets: the study strategy and earning copybooks need a signed-in account. */
object FeatureGate {
    /**
     * Both tiles depend only on the sign-in state.
     */
    fun isStudyStrategyEnabled(user: UserManager): Boolean = user.isLoggedIn()

    fun isEarnCopybookEnabled(user: UserManager): Boolean = user.isLoggedIn()
}
