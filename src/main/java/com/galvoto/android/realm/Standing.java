/*
 * Stored standings for one season, split into a list of StandingGroup entries.
 */
package com.galvoto.android.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Standing extends RealmObject {
    private StandingSeason season;
    private RealmList<StandingGroup> groups;

    public StandingSeason getSeason() {
        return season;
    }

    public void setSeason(StandingSeason season) {
        this.season = season;
    }

    /**
     * Returns the stored list itself, so changes made through it act on this standing's groups.
     */
    public RealmList<StandingGroup> getGroups() {
        return groups;
    }

    public void setGroups(RealmList<StandingGroup> groups) {
        this.groups = groups;
    }
}
