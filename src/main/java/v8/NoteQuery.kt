/*
 * Finds a Note2 in the store's Realm by target id, target type and author. If several match,
 * findFirst returns the first; if none match, it returns null.
 */
package v8

import com.zalveno.obvitec.core.model.Note2
import o7.RealmDBContext
import q7.NoteStore

object NoteQuery {
    /** The note [createdBy] wrote on the target, or null. */
    @JvmStatic
    fun findNote(store: NoteStore, context: RealmDBContext, targetId: String?, targetType: Int, createdBy: String): Note2? =
        store.realm(context).where(Note2::class.java)
            .equalTo("targetId", targetId)
            .equalTo("targetType", targetType)
            .equalTo("createdBy", createdBy)
            .findFirst()
}
