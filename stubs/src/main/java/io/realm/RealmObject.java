// Stand-in for Realm's io.realm.RealmObject, the base of the models. A managed object is the
// stored row itself, so its setters change the row.
package io.realm;

public abstract class RealmObject {
    /** The store holding this row; null while unmanaged. */
    transient RealmStore store;
    transient boolean deleted;

    /** Unmanaged objects are always valid; managed ones until deleted. */
    public final boolean isValid() {
        return store == null || !deleted;
    }

    /** The realm this thread has open on the object's store; null for an unmanaged object. */
    public Realm getRealm() {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm == null) {
                throw new IllegalStateException("This Realm instance has already been closed.");
            }
            return realm;
        }
    }
}
