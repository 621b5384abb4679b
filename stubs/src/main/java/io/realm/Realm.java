// Stand-in for Realm's io.realm.Realm (the native database core does not load on a desktop JVM):
// one instance per thread and configuration, counted by getInstance/close, over a store shared
// by every instance of that configuration in the process (see RealmStore).
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {
    private static Context context;

    final RealmStore store;
    private final Thread thread = Thread.currentThread();
    private int references;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Realm.context = context;
    }

    static synchronized File filesDir() {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (RealmStore.STORES) {
            RealmStore store = RealmStore.open(configuration);
            synchronized (store) {
                Realm realm = store.instances.get(Thread.currentThread());
                if (realm == null) {
                    realm = new Realm(store);
                    store.instances.put(realm.thread, realm);
                }
                realm.references++;
                return realm;
            }
        }
    }

    /** The last close on a thread stops its listeners; an in-memory store goes with its last instance. */
    public void close() {
        synchronized (RealmStore.STORES) {
            synchronized (store) {
                if (references == 0 || --references > 0) {
                    return;
                }
                if (inTransaction) {
                    inTransaction = false;
                    store.writeLock.unlock();
                }
                store.instances.remove(thread);
                store.listeners.removeIf(r -> r.results.realm == this);
                if (store.instances.isEmpty() && store.config.inMemory) {
                    RealmStore.STORES.remove(store.config.file.getAbsolutePath());
                }
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Waits while another thread writes to the same store. */
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    /** Saves the store (unless in memory) and schedules the change listeners. */
    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.version++;
            if (!store.config.inMemory) {
                store.save();
            }
            store.notifyListeners();
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Stores a copy of the object and of the objects it links to; a taken primary key fails. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** Like copyToRealm, but a row with the same primary key is updated in place. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copy(object, true));
        }
        return managed;
    }

    private <E extends RealmObject> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (store) {
            store.version++;
            return store.copyIn(object, update, new IdentityHashMap<>());
        }
    }

    /** A detached deep copy of a managed object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null || object.store == null || object.deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (object.store) {
            return RealmStore.copyOut(object, new IdentityHashMap<>());
        }
    }

    /** Removes the listeners added to the Realm itself; callers add theirs to RealmResults. */
    public void removeAllChangeListeners() {
    }
}
