package l7;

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
        return new RealmDBContext(false);
    }
}
