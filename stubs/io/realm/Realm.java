package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Realm's io.realm.Realm (its native database can't run here): one in-memory store
 * per configuration name, holding the saved objects themselves in insertion order, keyed by their
 * @PrimaryKey field. A transaction that throws leaves the rows as they were before it. A frozen
 * Realm is a snapshot of the rows at freeze() that refuses writes; any thread may read it.
 */
public class Realm {
    private static final Map<String, Realm> INSTANCES = new HashMap<>();
    private final RealmConfiguration configuration;
    private Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    private boolean frozen;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return INSTANCES.computeIfAbsent(configuration.getRealmFileName(), name -> new Realm(configuration));
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public synchronized void executeTransaction(Transaction transaction) {
        if (frozen) {
            throw new IllegalStateException("This Realm instance is frozen and cannot be modified");
        }
        Map<Class<?>, Map<Object, RealmObject>> before = new HashMap<>();
        tables.forEach((clazz, rows) -> before.put(clazz, new LinkedHashMap<>(rows)));
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            tables = before;
            throw e;
        }
    }

    /**
     * This works outside a transaction, whereas Realm throws IllegalStateException unless a write
     * transaction is open.
     */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // A class without @PrimaryKey is keyed by the object itself here, whereas Realm throws for
        // it.
        Object key = object;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = valueOf(object, field);
            }
        }
        // Later changes to the passed object show in the stored row, unlike Realm, which stores a
        // copy.
        table(object.getClass()).put(key, object);
        object.realm = this;
        return object;
    }

    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, table(clazz).values());
    }

    public synchronized Realm freeze() {
        Realm snapshot = new Realm(configuration);
        tables.forEach((clazz, rows) -> snapshot.tables.put(clazz, new LinkedHashMap<>(rows)));
        snapshot.frozen = true;
        return snapshot;
    }

    /** The rows live in memory, so a closed instance has nothing to release. */
    public void close() {
    }

    /** Deletes every row of the class. */
    public synchronized void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    synchronized void remove(RealmObject object) {
        table(object.getClass()).values().remove(object);
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        if (!configuration.hasClass(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getName().equals(fieldName)) {
                return valueOf(object, field);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }

    private static Object valueOf(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
