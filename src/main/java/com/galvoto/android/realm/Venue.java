package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * The stadium a match is played in.
 */
public class Venue extends RealmObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
