// Stand-in for Realm's io.realm.RealmConfiguration: where a realm lives (a file in the app's files
// folder, named by name()), its schemaVersion, migration and whether it is kept in memory only.
package io.realm;

import java.io.File;
import java.util.Objects;

public class RealmConfiguration {
    final File file;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean inMemory;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, builder.name);
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.inMemory = builder.inMemory;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmConfiguration)) {
            return false;
        }
        RealmConfiguration other = (RealmConfiguration) o;
        return file.equals(other.file) && schemaVersion == other.schemaVersion
                && inMemory == other.inMemory && Objects.equals(migration, other.migration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(file, schemaVersion, inMemory);
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean inMemory;

        public Builder() {
            directory = Realm.filesDir();
        }

        /**
         * An empty or null name is kept here; Realm throws IllegalArgumentException.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * A negative version is kept; Realm throws IllegalArgumentException for it.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Null is kept; Realm throws IllegalArgumentException for it.
         */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
