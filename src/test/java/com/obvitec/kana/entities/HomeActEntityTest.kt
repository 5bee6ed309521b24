/*
 * Checks that HomeActEntity.list depends on login: logged out, only the game tile; logged in, the
 * study strategy and earn copybook tiles on either side of the game.
 */
package com.obvitec.kana.entities

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.MojiUser
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class HomeActEntityTest {
    @Test
    fun signedInUsersGetTheGatedTilesAroundTheGame() {
        // Logging out first gives a known starting state whatever ran before.
        UserManager.logout()
        assertEquals(listOf(HomeActEntity.TYPE_GAME), HomeActEntity.list.map { it.type })

        UserManager.login(MojiUser("u1", "86", "13800138000", null), "token", 7)
        assertEquals(listOf(HomeActEntity.TYPE_STUDY_STRATEGY, HomeActEntity.TYPE_GAME, HomeActEntity.TYPE_EARN_COPYBOOK), HomeActEntity.list.map { it.type })
    }
}
