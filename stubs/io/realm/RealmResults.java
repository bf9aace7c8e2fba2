/* Stand-in for Realm's io.realm.RealmResults: the objects a query found. */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(List<E> found) {
        super(found);
    }

    public boolean deleteAllFromRealm() {
        for (E e : this) {
            e.deleteFromRealm();
        }
        boolean had = !isEmpty();
        clear();
        return had;
    }
}
