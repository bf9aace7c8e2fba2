/*
 * Stand-in for Realm's io.realm.Realm (the served library needs its Gradle byte-code transformer
 * and an Android-only native library): an in-memory object store per configuration name, with
 * write transactions (one writer at a time, cancel restores the state at begin), primary keys,
 * queries and change listeners. Stored objects are copies of what is handed in; queries return
 * the stored objects themselves, so changing one inside a transaction changes the store.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private final Handler handler;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
        store.open.add(this);
    }

    /**
     * Does nothing, so getDefaultInstance still throws until setDefaultConfiguration is called,
     * whereas Realm's init also sets a default configuration.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and set a default configuration first");
        }
        Store store = STORES.get(defaultConfiguration.getName());
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.getName(), store);
        }
        // Each call gives a new instance, unlike Realm, which hands back one reference-counted
        // instance per thread.
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        // The reentrant lock lets a nested begin on the same thread through and overwrites the
        // snapshot, unlike Realm, which throws on nested transactions.
        store.lock.lock();
        store.snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : store.objects.entrySet()) {
            store.snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public void commitTransaction() {
        store.snapshot = null;
        store.lock.unlock();
        for (Realm realm : store.open) {
            realm.notifyListeners();
        }
    }

    public void cancelTransaction() {
        // Only the lists are restored: fields changed in place on stored objects keep their new
        // values, unlike Realm, which rolls back every change.
        store.objects.clear();
        store.objects.putAll(store.snapshot);
        for (List<RealmObject> list : store.objects.values()) {
            for (RealmObject o : list) {
                o.store = store;
            }
        }
        store.snapshot = null;
        store.lock.unlock();
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction on a thread of its own, with a Realm instance of its own. */
    public void executeTransactionAsync(final Transaction transaction) {
        // Returns nothing, unlike Realm, which returns a RealmAsyncTask that can be cancelled.
        checkOpen();
        final Store target = store;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Realm realm = new Realm(target);
                try {
                    realm.executeTransaction(transaction);
                } finally {
                    realm.close();
                }
            }
        }, "realm-async").start();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        store.checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key != null && store.find(object.getClass(), key, get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
        }
        // The copy is a plain instance of the model class, so its setters work outside
        // transactions, whereas Realm returns a managed proxy that throws there.
        E copy = newInstance(object);
        copyFields(object, copy);
        store.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E e : objects) {
            copies.add(copyToRealm(e));
        }
        return copies;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no primary key");
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store.find(object.getClass(), key, get(key, object));
        if (stored == null) {
            return copyToRealm(object);
        }
        if (stored != object) {
            copyFields(object, stored);
        }
        return stored;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (handler == null) {
            throw new IllegalStateException("Change listeners need a thread with a Looper");
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void close() {
        closed = true;
        listeners.clear();
        store.open.remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    private void notifyListeners() {
        if (handler == null || listeners.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RealmChangeListener<Realm> l : listeners) {
                    l.onChange(Realm.this);
                }
            }
        });
    }

    private void checkOpen() {
        // Only closing is checked: unlike Realm, an instance can be used from any thread.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    // ---- reflection over the models' own fields ----

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Class<?> c = from.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(to, f.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return (E) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    /** The objects of one configuration name. */
    static class Store {
        final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
        final List<Realm> open = new CopyOnWriteArrayList<>();
        final ReentrantLock lock = new ReentrantLock();
        Map<Class<?>, List<RealmObject>> snapshot;

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify a Realm outside of a write transaction");
            }
        }

        @SuppressWarnings("unchecked")
        <E extends RealmObject> List<E> all(Class<E> clazz) {
            // Reads take the writers' lock, so a query on another thread waits while a write
            // transaction is open, whereas Realm's reads never block on writers.
            lock.lock();
            try {
                List<RealmObject> list = objects.get(clazz);
                return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
            } finally {
                lock.unlock();
            }
        }

        RealmObject find(Class<?> clazz, Field key, Object value) {
            List<RealmObject> list = objects.get(clazz);
            if (list != null) {
                for (RealmObject o : list) {
                    if (Objects.equals(get(key, o), value)) {
                        return o;
                    }
                }
            }
            return null;
        }

        void add(RealmObject o) {
            List<RealmObject> list = objects.get(o.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(o.getClass(), list);
            }
            list.add(o);
            o.store = this;
        }

        void remove(RealmObject o) {
            List<RealmObject> list = objects.get(o.getClass());
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i) == o) {
                    list.remove(i);
                    break;
                }
            }
            o.store = null;
        }
    }
}
