package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * A player id the roster config leaves out of the roster.
 */
public class ExcludedPlayer extends RealmObject {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
