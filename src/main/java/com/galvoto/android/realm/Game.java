package com.galvoto.android.realm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Calendar;
import java.util.List;

/**
 * Stored match. date is in Unix seconds. broadcastPartners comes from the feed and is not stored;
 * the data provider joins it into television before the game is saved.
 */
public class Game extends RealmObject {
    private long id;
    private long date;
    private String period;
    private Venue venue;
    private Team home;
    private Team away;
    private Score score;
    private String television;
    @Ignore private List<String> broadcastPartners;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Team getHome() {
        return home;
    }

    public void setHome(Team home) {
        this.home = home;
    }

    public Team getAway() {
        return away;
    }

    public void setAway(Team away) {
        this.away = away;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public String getTelevision() {
        return television;
    }

    public void setTelevision(String television) {
        this.television = television;
    }

    public List<String> getBroadcastPartners() {
        return broadcastPartners;
    }

    /**
     * The kick-off time in the device's default time zone; date is stored in seconds.
     */
    public Calendar getGameDateTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getDate() * 1000);
        return cal;
    }
}
