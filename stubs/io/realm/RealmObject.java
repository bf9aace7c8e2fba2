/* Stand-in for Realm's io.realm.RealmObject: base of the stored models; knows the store that holds it. */
package io.realm;

public abstract class RealmObject {

    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm");
        }
        store.checkInTransaction();
        store.remove(this);
    }

    public final boolean isManaged() {
        return store != null;
    }
}
