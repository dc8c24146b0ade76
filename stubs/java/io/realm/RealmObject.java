package io.realm;

import io.realm.internal.Row;

/**
 * Stand-in for Realm's io.realm.RealmObject, the base of the models. A standalone object (as Gson
 * makes it) has no realm and no row; a proxy from a Realm reads and writes its row. Both fields are
 * transient so that Gson neither writes nor fills them.
 */
public abstract class RealmObject {
    protected transient Realm realm;
    protected transient Row row;

    /**
     * False for a standalone object, a removed row or a closed Realm.
     */
    public boolean isValid() {
        return row != null && !realm.closed && row.isAttached();
    }
}
