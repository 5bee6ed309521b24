package author

import com.zalveno.alvero.worddetails.entities.AuthorEntity
import o7.RealmDBContext

/** The author card of a user's contribution (a word or sentence someone added), by their user id. */
object AuthorLoader {
    fun shouldLoadAuthor(): Boolean = true

    /**
     * A null or empty creator gives no card. The card holds only the user id.
     */
    fun loadAuthor(context: RealmDBContext, createdBy: String?): AuthorEntity? =
        createdBy?.takeIf { it.isNotEmpty() }?.let { AuthorEntity(id = it) }
}
