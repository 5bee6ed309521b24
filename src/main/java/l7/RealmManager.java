package l7;

import java.util.Arrays;
import java.util.List;

import language.Language;
import language.LanguagePair;
import o7.RealmDBContext;

/** Hands out the contexts through which pages read and write the app's databases. */
public final class RealmManager {
    private static final RealmManager INSTANCE = new RealmManager();

    private RealmManager() {
    }

    public static RealmManager getInstance() {
        return INSTANCE;
    }

    public RealmDBContext createContext() {
        // Writable: its Realms are live, not frozen, so what they hand out belongs to the opening
        // thread.
        return new RealmDBContext(false);
    }

    /** The store that hands out the Realm holding each class, for writing. */
    public RealmDBContext getRealm() {
        return createContext();
    }

    /** The language pairs of the app's dictionaries: Japanese explained in Japanese, and in either Chinese script. */
    public List<LanguagePair> getLanguages() {
        // The list has a fixed size, so callers can't add or remove entries; the order is JP,
        // simplified, traditional.
        return Arrays.asList(LanguagePair.of(Language.JP, Language.JP),
                LanguagePair.of(Language.SIMPLIFIED_CHINESE, Language.JP),
                LanguagePair.of(Language.TRADITIONAL_CHINESE, Language.JP));
    }
}
