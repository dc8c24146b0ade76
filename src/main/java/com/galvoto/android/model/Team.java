/*
 * One side in a box score: ids, the JSON "name" object, goals, and cards read from "bookings".
 */
package com.galvoto.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Team {
    private long optaId;
    @SerializedName("name") private TeamName teamName;
    private List<Goal> goals;
    @SerializedName("bookings") private List<Card> cards;

    public long getOptaId() {
        return optaId;
    }

    public TeamName getTeamName() {
        return teamName;
    }

    public List<Goal> getGoals() {
        // An absent list gives a new empty list so callers can loop without null checks; adding to
        // it leaves the field unset.
        return goals != null ? goals : new ArrayList();
    }

    public List<Card> getCards() {
        return cards != null ? cards : new ArrayList();
    }
}
