// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of Realm's generated
// proxy classes. This stand-in makes no proxies (a stored row is the model instance itself), so
// no model instance implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
