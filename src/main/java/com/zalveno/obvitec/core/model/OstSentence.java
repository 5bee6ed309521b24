package com.zalveno.obvitec.core.model;

import io.realm.RealmObject;

/** An example sentence from a film or show's subtitles; createdBy is the user who added it. */
public class OstSentence extends RealmObject {
    /**
     * Filled in by Realm from the stored rows; this class offers no setter.
     */
    private String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }
}
