/* Stand-in for Realm's io.realm.RealmQuery: filters and sorts the stored objects by field name. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<E> rows;

    RealmQuery(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    private Object value(E row, String fieldName) {
        try {
            // A bad field name fails only when a row is read, so on an empty table it passes,
            // where Realm rejects it.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }

    private RealmQuery<E> filter(String fieldName, Object wanted) {
        rows.removeIf(row -> !Objects.equals(value(row, fieldName), wanted));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(row -> (Comparable) value(row, fieldName));
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(rows));
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Always a Double here; Realm's max gives a Long for integer fields.
     */
    public Number max(String fieldName) {
        Double max = null;
        for (E row : rows) {
            double v = ((Number) value(row, fieldName)).doubleValue();
            max = max == null ? v : Math.max(max, v);
        }
        return max;
    }
}
