package l7;

import io.realm.RealmObject;

/** The app's cached records, one row per class (or by id). */
public final class CacheRepository {
    private static final CacheRepository INSTANCE = new CacheRepository();

    public static CacheRepository getInstance() {
        return INSTANCE;
    }

    public DataStore getDataStore() {
        // A fresh store on each call; it keeps no state.
        return new DataStore();
    }

    public static final class DataStore {
        /** The stored row of the class with this id (any row when id is null), or null. */
        public <E extends RealmObject> E get(Class<E> clazz, String id) {
            // The context is not read-only, so the row found is live and tied to this thread.
            io.realm.RealmQuery<E> query = RealmManager.getInstance().getRealm().getRealmFor(clazz, null).where(clazz);
            return (id == null ? query : query.equalTo("id", id)).findFirst();
        }
    }
}
