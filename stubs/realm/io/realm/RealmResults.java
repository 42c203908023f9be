/*
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, in its order. This store
 * never changes a result after the query, so it has nothing to tell a change listener.
 */
package io.realm;

import java.util.List;

public class RealmResults<E> extends java.util.AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
    }
}
