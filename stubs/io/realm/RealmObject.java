package io.realm;

/** Stands in for Realm's io.realm.RealmObject: the base class of every stored model. */
public abstract class RealmObject {
    /** The Realm that stores this object; null until it is copied into one. */
    transient Realm realm;

    /**
     * Unlike Realm, this never throws for a closed Realm or a call from another thread.
     */
    public Realm getRealm() {
        return realm;
    }
}
