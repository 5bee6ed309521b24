/*
 * The query copies the table's rows when it is made, and each equalTo filters them at once,
 * whereas Realm runs a query only when it is found or counted.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/** Stands in for Realm's io.realm.RealmQuery: filters one class's rows by field values. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final List<E> rows = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, Collection<RealmObject> table) {
        this.realm = realm;
        for (RealmObject row : table) {
            rows.add(clazz.cast(row));
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        rows.removeIf(row -> !Objects.equals(Realm.fieldValue(row, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        rows.removeIf(row -> !Objects.equals(Realm.fieldValue(row, fieldName), value));
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows.size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }
}
