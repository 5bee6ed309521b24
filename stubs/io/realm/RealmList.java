package io.realm;

import java.util.ArrayList;

/** Stands in for Realm's io.realm.RealmList: a list field of a model, here a plain list. */
public class RealmList<E> extends ArrayList<E> {
}
