package x8

import server.WordServer
import user.UserManager

/** The words area of the server, for the word page. */
class WordRepository {
    /** Reports a target as the signed-in user; false when the server refuses it (no user). */
    fun report(targetId: String, targetType: Int): Boolean =
        WordServer.getInstance().report(targetId, targetType, UserManager.getUserId())
}
