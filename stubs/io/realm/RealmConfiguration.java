/* Stand-in for Realm's io.realm.RealmConfiguration: names one in-memory store. */
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Nothing migrates in memory. */
        public Builder deleteRealmIfMigrationNeeded() {
            // This stub sets nothing here; real Realm makes such a configuration delete an
            // outdated file instead of failing on migration.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
