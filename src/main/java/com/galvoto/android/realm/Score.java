package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * Goals of the home and away sides in a match.
 */
public class Score extends RealmObject {
    private int home;
    private int away;

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }
}
