package com.zalveno.obvitec.core.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A user's note on a target (a word is type 102): its content as the editor's HTML. */
public class Note2 extends RealmObject {
    @PrimaryKey
    private String pk;
    private String targetId;
    private Integer targetType;
    private String createdBy;
    private String content;

    /**
     * Realm needs a no-argument constructor.
     */
    public Note2() {
    }

    public Note2(String targetId, int targetType, String createdBy, String content) {
        // The key joins target, type and author, so a user has at most one note per target; e.g.
        // "w1_102_u9".
        this.pk = targetId + "_" + targetType + "_" + createdBy;
        this.targetId = targetId;
        this.targetType = targetType;
        this.createdBy = createdBy;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
