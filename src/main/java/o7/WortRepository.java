package o7;

import com.zalveno.obvitec.core.model.Wort;

import io.realm.Realm;

/** Finds a word by its id in the databases of a context. */
public final class WortRepository {
    private WortRepository() {
    }

    /** The first database holding the word wins; null when none does or the id is null. */
    public static Wort findWort(RealmDBContext context, boolean includeUser, String id) {
        // A null id returns before any database is opened.
        if (id == null) {
            return null;
        }
        for (Realm realm : context.getRealms(includeUser)) {
            // Words are matched on the pk field.
            Wort wort = realm.where(Wort.class).equalTo("pk", id).findFirst();
            if (wort != null) {
                return wort;
            }
        }
        return null;
    }
}
