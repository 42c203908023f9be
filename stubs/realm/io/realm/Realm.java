/*
 * Stand-in for Realm's io.realm.Realm (its native store runs only on Android devices): one
 * in-memory store shared by every instance of the process. Writes must happen inside a transaction,
 * as in Realm. Like Realm, it counts the instances that are open until each is closed.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Realm implements AutoCloseable {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static final AtomicInteger OPEN = new AtomicInteger();
    private static RealmConfiguration defaultConfiguration;
    private boolean inTransaction, closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Counts every open instance whatever the configuration, where Realm counts per configuration.
     */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return OPEN.get();
    }

    /**
     * Unlike Realm, there is no check that a default configuration was set.
     */
    public static Realm getDefaultInstance() {
        OPEN.incrementAndGet();
        return new Realm();
    }

    private static List<Object> table(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            return new RealmQuery<>(clazz, new ArrayList<>((List<E>) (List<?>) table(clazz)));
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (STORE) {
            table(object.getClass()).add(object);
        }
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (STORE) {
            table(clazz).clear();
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Realm cancels the transaction and drops its writes when execute throws; this stub commits in
     * finally and keeps them.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public void refresh() {
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            OPEN.decrementAndGet();
        }
    }
}
