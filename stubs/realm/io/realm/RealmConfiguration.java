/* Stand-in for Realm's io.realm.RealmConfiguration: every configuration opens the one in-memory store. */
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
