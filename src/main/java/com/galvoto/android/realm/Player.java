/*
 * Realm model for one roster player, filled by Gson from the roster feed. Name, headshot and birth
 * details are linked Realm objects. There are plain getters and setters only, and nothing here
 * converts units or formats values.
 */
package com.galvoto.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Stored roster player. Gson fills playerName from the "name" key; bio is fetched separately and
 * written onto the stored row.
 */
public class Player extends RealmObject {
    private long id;
    /**
     * A second numeric id kept apart from id. Both stay 0 when their key is missing from the feed.
     */
    private long optaId;
    /**
     * Without this annotation, Gson would look for a "playerName" key and leave the field null.
     */
    @SerializedName("name") private PlayerName playerName;
    private int jerseyNumber;
    private String position;
    /**
     * Height and weight are bare ints with no unit recorded here. A missing key leaves 0.
     */
    private int height;
    private int weight;
    private Image headshot;
    private String bio;
    /**
     * The birth date stays the feed's text inside PlayerBirth and is not parsed into a date.
     */
    private PlayerBirth birth;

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

    public PlayerName getPlayerName() {
        return playerName;
    }

    public void setPlayerName(PlayerName playerName) {
        this.playerName = playerName;
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(int jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Image getHeadshot() {
        return headshot;
    }

    public void setHeadshot(Image headshot) {
        this.headshot = headshot;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public PlayerBirth getBirth() {
        return birth;
    }

    public void setBirth(PlayerBirth birth) {
        this.birth = birth;
    }
}
