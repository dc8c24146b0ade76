/*
 * Realm model for one club's row in a StandingGroup. It holds won, drawn, lost, points and played
 * counts plus a linked StandingClub, with plain getters and setters.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * One club's line in a standings group. conferenceId and conferenceName are set by the standings
 * screen for its headers and are not stored.
 */
public class StandingRecord extends RealmObject {
    /**
     * Counts are kept as the feed sends them, and nothing checks them against each other. For
     * example, 10 won, 5 drawn and 3 lost need not add up to the played value.
     */
    private int won;
    private int lost;
    private int drawn;
    private int points;
    private int played;
    private StandingClub team;
    @Ignore private int conferenceId;
    @Ignore private String conferenceName;

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getDrawn() {
        return drawn;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public StandingClub getTeam() {
        return team;
    }

    public void setTeam(StandingClub team) {
        this.team = team;
    }

    public int getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(int conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }
}
