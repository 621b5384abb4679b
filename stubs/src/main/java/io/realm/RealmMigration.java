// Stand-in for Realm's io.realm.RealmMigration: run when a stored realm has a lower schemaVersion.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
