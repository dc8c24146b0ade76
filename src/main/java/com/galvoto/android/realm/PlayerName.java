/*
 * Realm model linked from Player.playerName that keeps first and last names apart. Nothing here
 * joins them, so a full name has to be built by the caller.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * A player's first and last name.
 */
public class PlayerName extends RealmObject {
    private String first;
    private String last;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
