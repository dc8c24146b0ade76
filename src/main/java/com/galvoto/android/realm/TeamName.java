/*
 * Realm model for a team's full, short and abbreviated names. BoxScoresActivity shows shortName
 * for each side.
 */
package com.galvoto.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Stored team names. Gson maps the "short" key onto shortName.
 */
public class TeamName extends RealmObject {
    private String full;
    /**
     * short is a Java keyword, so the field has a different name and the annotation points Gson at
     * the feed's key.
     */
    @SerializedName("short") private String shortName;
    private String abbreviation;

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
