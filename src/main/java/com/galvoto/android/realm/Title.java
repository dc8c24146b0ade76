/*
 * Stored title in full, short and sub forms, with JSON "short" and "sub" mapped to shortTitle and
 * subtitle.
 */
package com.galvoto.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Title extends RealmObject {
    private String full = "";
    @SerializedName("short") private String shortTitle = "";
    @SerializedName("sub") private String subtitle = "";

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        // Null becomes empty, as in the two setters below, so after a set the getter returns empty
        // rather than null.
        this.full = full == null ? "" : full;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle == null ? "" : shortTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }
}
