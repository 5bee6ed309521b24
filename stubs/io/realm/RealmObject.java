package io.realm;

/** Stands in for Realm's io.realm.RealmObject: the base class of every stored model. */
public abstract class RealmObject {
}
