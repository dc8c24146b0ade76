/*
 * Realm model for one named group in the standings, holding its club rows as a RealmList of
 * StandingRecord.
 */
package com.galvoto.android.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One group (conference) of a league table with its records.
 */
public class StandingGroup extends RealmObject {
    private String name;
    /**
     * A RealmList keeps records in the order they were added, and nothing here sorts them by
     * points.
     */
    private RealmList<StandingRecord> records;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<StandingRecord> getRecords() {
        return records;
    }

    public void setRecords(RealmList<StandingRecord> records) {
        this.records = records;
    }
}
