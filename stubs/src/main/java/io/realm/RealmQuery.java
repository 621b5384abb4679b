// Stand-in for Realm's io.realm.RealmQuery: conditions on the model's fields, by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /**
     * A field that holds no String simply never matches; Realm throws IllegalArgumentException
     * when the field's type is not String.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = RealmStore.field(type, fieldName);
        conditions.add(o -> Objects.equals(RealmStore.get(field, o), value));
        return this;
    }

    /** An empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        Field field = RealmStore.field(type, fieldName);
        List<String> list = new ArrayList<>(Arrays.asList(values));
        conditions.add(o -> list.contains(RealmStore.get(field, o)));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        synchronized (realm.store) {
            List<E> rows = new ArrayList<>();
            for (RealmObject row : realm.store.table(type).rows) {
                if (conditions.stream().allMatch(c -> c.test(row))) {
                    rows.add(type.cast(row));
                }
            }
            return rows;
        }
    }
}
