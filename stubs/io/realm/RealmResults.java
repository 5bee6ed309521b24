package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Realm's io.realm.RealmResults: the rows a query found, which it can delete. */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    /**
     * Realm throws outside a write transaction; this stub deletes without one.
     */
    public boolean deleteAllFromRealm() {
        for (E row : this) {
            realm.remove(row);
        }
        clear();
        return true;
    }
}
