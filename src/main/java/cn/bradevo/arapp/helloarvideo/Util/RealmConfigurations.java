package cn.bradevo.arapp.helloarvideo.Util;

import io.realm.RealmConfiguration;

/**
 * Used to contain the local database setup configurations
 */
public class RealmConfigurations
{
    /**
     * Realm configuration used for the database that contains campaign search results
     *
     * Kept in memory only
     *
     * @return Configurtion
     */
    public static RealmConfiguration getSearchRealmConfiguration()
    {
         // An in-memory realm keeps nothing on disk; its contents are lost once every instance is
         // closed.
         return new RealmConfiguration
             .Builder()
            .name("searchResults.realm")
            .schemaVersion(2)
            .migration(new DefaultRealmMigration())
            .inMemory()
            .build();
    }

    /**
     * Realm configuration for the core local database that persists data
     *
     * @return Configuration
     */
    public static RealmConfiguration getMainRealmConfiguration()
    {
        // No name is set, so Realm's default file is used. Changing the model schema means raising
        // schemaVersion, with DefaultRealmMigration handling the step from the old version.
        return new RealmConfiguration
                .Builder()
                .schemaVersion(2)
                .migration(new DefaultRealmMigration())
                .build();
    }
}
