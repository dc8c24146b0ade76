package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmQuery: starts with every row of the class in table order and
 * narrows them with each condition.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rowIndices = new ArrayList<Long>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        for (long i = 0; i < table.size(); i++) {
            if (table.getRow(i).isAttached()) {
                rowIndices.add(i);
            }
        }
    }

    /**
     * An unknown field name gives column -1 here, which fails only on reading a row, or not at all
     * when there are no rows; Realm throws IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, long value) {
        long columnIndex = table.getColumnIndex(fieldName);
        for (Iterator<Long> it = rowIndices.iterator(); it.hasNext(); ) {
            if (table.getRow(it.next()).getLong(columnIndex) != value) {
                it.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return rowIndices.isEmpty() ? null : realm.get(clazz, rowIndices.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, rowIndices);
    }
}
