package q7

import com.zalveno.obvitec.core.model.Note2
import io.realm.Realm
import l7.RealmManager
import o7.RealmDBContext

/** Where the user's notes live: the user's database. */
object NoteStore {
    fun realm(context: RealmDBContext): Realm = context.getUserRealm()

    fun save(note: Note2) {
        // copyToRealmOrUpdate replaces a stored note with the same primary key instead of adding
        // one.
        realm(RealmManager.getInstance().createContext()).executeTransaction { it.copyToRealmOrUpdate(note) }
    }
}
