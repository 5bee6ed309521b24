package o7;

import java.util.ArrayList;
import java.util.List;

import com.zalveno.obvitec.core.model.Wort;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The databases a page reads: the words loaded from the cloud, and the user's own data (notes).
 * A read-only context hands out frozen snapshots, which any thread may read.
 */
public class RealmDBContext {
    /**
     * Both configurations are built once and shared by every context.
     */
    private static final RealmConfiguration WORDS = new RealmConfiguration.Builder().name("words.realm").build();
    private static final RealmConfiguration USER = new RealmConfiguration.Builder().name("user.realm").build();
    private final boolean readOnly;

    public RealmDBContext(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private Realm open(RealmConfiguration configuration) {
        Realm realm = Realm.getInstance(configuration);
        // freeze gives an immutable snapshot of this moment; writes made later are not seen in it.
        return readOnly ? realm.freeze() : realm;
    }

    public Realm getWordRealm() {
        return open(WORDS);
    }

    public Realm getUserRealm() {
        return open(USER);
    }

    /** The word database, then the user's when includeUser is set. */
    public List<Realm> getRealms(boolean includeUser) {
        List<Realm> realms = new ArrayList<>();
        // The word database always comes first, which decides which one wins when both hold an id.
        realms.add(getWordRealm());
        if (includeUser) {
            realms.add(getUserRealm());
        }
        return realms;
    }

    /** The database that holds a class: the words' for words, the user's for everything else. */
    public Realm getRealmFor(Class<?> clazz, String dbId) {
        // Only Wort maps to the words database.
        return clazz == Wort.class ? getWordRealm() : getUserRealm();
    }

    /** Realm instances are shared per database here, so a context has nothing of its own to release. */
    public void close() {
    }
}
