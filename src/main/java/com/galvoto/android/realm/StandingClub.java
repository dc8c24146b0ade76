/*
 * A club in the standings, keyed by two separate long ids: id and optaId.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

public class StandingClub extends RealmObject {

    private long id;
    private long optaId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOptaId() {
        return optaId;
    }

    public void setOptaId(long optaId) {
        this.optaId = optaId;
    }
}
