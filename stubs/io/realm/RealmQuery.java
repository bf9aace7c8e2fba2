/* Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class by field values. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{Realm.field(clazz, fieldName), value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{Realm.field(clazz, fieldName), value});
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a copy taken now, whereas Realm's RealmResults update live as later
        // commits change the store.
        List<E> found = new ArrayList<>();
        for (E e : store.all(clazz)) {
            if (matches(e)) {
                found.add(e);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(E e) {
        for (Object[] c : conditions) {
            if (!Objects.equals(Realm.get((Field) c[0], e), c[1])) {
                return false;
            }
        }
        return true;
    }
}
