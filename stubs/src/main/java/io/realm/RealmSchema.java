// Stand-in for Realm's io.realm.RealmSchema: the stored classes of a realm during a migration.
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (store.tables.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmStore.Table table = new RealmStore.Table();
        store.tables.put(className, table);
        return new RealmObjectSchema(className, table);
    }

    /** Null when the realm has no such class. */
    public RealmObjectSchema get(String className) {
        RealmStore.Table table = store.tables.get(className);
        return table == null ? null : new RealmObjectSchema(className, table);
    }
}
