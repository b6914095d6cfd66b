package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm, whose native core does not load on the JVM: an in-memory store, one per
 * application (a new application starts empty), with only the members the app calls.
 */
public class Realm {

    /** One store per application: its tables and its open instances. */
    private static final Map<Context, Store> stores = new WeakHashMap<>();
    private static Store current;

    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final List<Realm> open = new CopyOnWriteArrayList<>();
    }

    private final Store store;

    /** Results of this instance that have change listeners. */
    final Set<RealmResults<?>> listened = Collections.newSetFromMap(new IdentityHashMap<>());

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        current = stores.computeIfAbsent(context.getApplicationContext(), c -> new Store());
    }

    public static synchronized Realm getDefaultInstance() {
        Realm realm = new Realm(current);
        current.open.add(realm);
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> table(Class<?> type) {
        return (List<E>) store.tables.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
    }

    /** Runs the writes, then the change listeners of every open instance. */
    public void executeTransaction(Transaction transaction) {
        // Unlike Realm, nothing rolls back if execute throws, and the listeners of every open
        // instance run at once, whether or not their results changed.
        transaction.execute(this);
        for (Realm realm : store.open) {
            for (RealmResults<?> results : new ArrayList<>(realm.listened)) {
                results.notifyListeners();
            }
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        for (RealmObject object : this.<RealmObject>table(type)) {
            object.deleted = true;
        }
        table(type).clear();
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            // The caller's own objects are stored, whereas Realm copies them.
            this.<RealmObject>table(object.getClass()).add(object);
        }
    }

    /** A closed instance's listeners fire no more. */
    public void close() {
        // A closed instance stays usable here, whereas Realm throws IllegalStateException.
        store.open.remove(this);
    }
}
