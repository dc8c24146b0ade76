package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * The season a league table belongs to.
 */
public class StandingSeason extends RealmObject {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
