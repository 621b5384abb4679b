// Stand-in for Realm's io.realm.RealmResults: a live list that re-runs its query after every
// change of the store; its listeners are called on the Looper of the thread that added them,
// after a commit that changed these results.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    List<E> rows() {
        synchronized (realm.store) {
            if (version != realm.store.version) {
                rows = Collections.unmodifiableList(query.run());
                version = realm.store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they were when iteration began. */
    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        synchronized (realm.store) {
            List<E> doomed = new ArrayList<>(rows());
            for (E row : doomed) {
                realm.store.delete(row);
            }
            return !doomed.isEmpty();
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Listeners can only be added on a Looper thread.");
        }
        realm.store.addListener(this, listener, new Handler(looper));
    }

    public void removeAllChangeListeners() {
        synchronized (realm.store) {
            realm.store.listeners.removeIf(r -> r.results == this);
        }
    }
}
