package q7;

import io.realm.Realm;
import o7.RealmDBContext;

public final class RealmUtils {
    private RealmUtils() {
    }

    /** Runs the transaction on the database of the store that holds the class. */
    public static void executeTransaction(RealmDBContext store, Class<?> clazz, String dbId, Realm.Transaction transaction) {
        // An exception inside the transaction cancels it and is rethrown.
        store.getRealmFor(clazz, dbId).executeTransaction(transaction);
    }
}
