package com.zalveno.obvitec.core.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The state of the app's image downloads: the folder the downloaded images are kept in. */
public class RequestStateCache extends RealmObject {
    /**
     * The primary key: at most one stored state per id.
     */
    @PrimaryKey
    private String id;
    private String path;

    public String getPath() {
        return path;
    }
}
