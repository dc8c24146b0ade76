/*
 * Stored team with id, optaId, a logo Image and a TeamName read from JSON "name". Unlike the model
 * Team used in box scores, it has a logo and no goals or cards.
 */
package com.galvoto.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Team extends RealmObject {
    private long id;
    private long optaId;
    @SerializedName("name") private TeamName teamName;
    private Image logo;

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

    public TeamName getTeamName() {
        return teamName;
    }

    public void setTeamName(TeamName teamName) {
        this.teamName = teamName;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }
}
