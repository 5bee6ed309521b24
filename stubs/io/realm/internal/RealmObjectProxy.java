package io.realm.internal;

/**
 * Stands in for Realm's io.realm.internal.RealmObjectProxy, the interface of the proxies Realm
 * generates for managed objects. This in-memory Realm keeps the objects themselves, so no class
 * implements it and the models' instanceof checks stay false.
 */
public interface RealmObjectProxy {
    /**
     * Realm's interface also declares realmGet$proxyState, which this stub leaves out.
     */
    void realm$injectObjectContext();
}
