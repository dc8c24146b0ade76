package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, in order. clear() removes
 * those rows from the Realm.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    final List<Long> rowIndices;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rowIndices) {
        this.realm = realm;
        this.clazz = clazz;
        this.rowIndices = rowIndices;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rowIndices.get(location));
    }

    @Override
    public int size() {
        return rowIndices.size();
    }

    @Override
    public void clear() {
        for (long rowIndex : rowIndices) {
            realm.getTable(clazz).remove(rowIndex);
        }
        rowIndices.clear();
    }
}
