/*
 * Stores one test target as a Realm object keyed by identity, with an index, a parent id, a
 * summary, a target id, an int target type and a title. Public getters and setters call the
 * realmGet$/realmSet$ accessors, which read or write the plain fields; a RealmObjectProxy subclass
 * that overrides those accessors receives the calls instead. Only identity lacks a public setter,
 * so it is fixed by the constructor or by realmSet$identity.
 */
package com.alvero.obvitec.exercise.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_alvero_obvitec_exercise_model_TestTargetRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TestTarget extends RealmObject implements com_alvero_obvitec_exercise_model_TestTargetRealmProxyInterface {

    /**
     * Test target object identity.
     */
    @PrimaryKey
    private String identity;

    /**
     * Target index to part of test.
     */
    private int index;

    /**
     * The parent identity.
     */
    private String parentId;

    /**
     * The content summary of the test target.
     */
    private String summary;

    /**
     * The target identity of target test.
     */
    private String targetId;

    /**
     * The target id type of the target test.
     */
    private int targetType;

    /**
     * The title of the target test.
     */
    private String title;

    /**
     * Injects the object context only for a RealmObjectProxy subclass, then leaves identity as the
     * empty string.
     */
    public TestTarget() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$identity("");
    }

    /**
     * Writes the empty identity first, as the no-arg form does, and then replaces it with the
     * argument, so a null argument leaves identity null.
     */
    public TestTarget(String identity) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$identity("");
        realmSet$identity(identity);
    }

    public String getIdentity() {

        return realmGet$identity();
    }

    public int getIndex() {

        return realmGet$index();
    }

    public String getParentId() {

        return realmGet$parentId();
    }

    public String getSummary() {

        return realmGet$summary();
    }

    public String getTargetId() {

        return realmGet$targetId();
    }

    public int getTargetType() {

        return realmGet$targetType();
    }

    public String getTitle() {

        return realmGet$title();
    }

    @Override
    public String realmGet$identity() {
        return identity;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$targetId() {
        return targetId;
    }

    @Override
    public int realmGet$targetType() {
        return targetType;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$identity(String identity) {
        this.identity = identity;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$targetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void realmSet$targetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Each setter stores its value unchanged; unlike Schedule, none of these updates a
     * modification time.
     */
    public void setIndex(int index) {

        realmSet$index(index);
    }

    public void setParentId(String parentId) {

        realmSet$parentId(parentId);
    }

    public void setSummary(String summary) {

        realmSet$summary(summary);
    }

    public void setTargetId(String targetId) {

        realmSet$targetId(targetId);
    }

    public void setTargetType(int targetType) {

        realmSet$targetType(targetType);
    }

    public void setTitle(String title) {

        realmSet$title(title);
    }

}
