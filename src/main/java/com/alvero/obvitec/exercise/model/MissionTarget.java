/*
 * Holds one target entry as a Realm record: its position, the referenced target's id and integer
 * type code, a title, a parent id and a summary. Every field except identity has a plain getter
 * and setter with no checks or side effects.
 */
package com.alvero.obvitec.exercise.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MissionTarget extends RealmObject {

    /**
     * Defaults to an empty string for the no-argument constructor; with no setter, it is assigned
     * only by the one-argument constructor.
     */
    @PrimaryKey
    private String identity  = "";

    private int index;

    private String targetId;

    /**
     * An integer code; no named values for it are defined in this class.
     */
    private int targetType;

    private String title;

    private String parentId;

    private String summary;

    public MissionTarget() {}

    public MissionTarget(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
