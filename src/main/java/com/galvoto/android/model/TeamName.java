/*
 * Three forms of a team name, with JSON "short" mapped to shortName; each is empty if its key is
 * absent.
 */
package com.galvoto.android.model;

import com.google.gson.annotations.SerializedName;

public class TeamName {
    private String full = "";
    @SerializedName("short") private String shortName = "";
    private String abbreviation = "";

    public String getFull() {
        return full;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
