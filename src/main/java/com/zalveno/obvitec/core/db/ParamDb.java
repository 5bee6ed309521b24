package com.zalveno.obvitec.core.db;

import io.realm.Realm;

/** A database opened for its params: the Realm that holds its rows. */
public class ParamDb<P extends DatabaseParams> {
    private final P params;
    /**
     * Held as given; ParamDb never closes it.
     */
    private final Realm realm;

    public ParamDb(P params, Realm realm) {
        this.params = params;
        this.realm = realm;
    }

    public P getParams() {
        return params;
    }

    public Realm getRealm() {
        return realm;
    }
}
