package com.zalveno.obvitec.core.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** One entry of the user's search history: what was opened from a search. */
public class SearchHistories extends RealmObject {
    /**
     * The primary key: one history entry per id.
     */
    @PrimaryKey
    private String id;

    public SearchHistories(String id) {
        this.id = id;
    }
}
