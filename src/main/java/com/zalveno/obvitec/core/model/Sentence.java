package com.zalveno.obvitec.core.model;

import io.realm.RealmObject;

/** An example sentence; createdBy is the user who added it. */
public class Sentence extends RealmObject {
    /**
     * This class has no setter, so the value comes only from stored or received data.
     */
    private String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }
}
