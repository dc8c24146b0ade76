/*
 * Realm model linked from Player for place and date of birth. It holds four strings with plain
 * accessors and no parsing.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * A player's place and date of birth.
 */
public class PlayerBirth extends RealmObject {
    private String city;
    private String state;
    private String country;
    /**
     * Kept as the raw feed string in no fixed format. Any of the four fields is null when the feed
     * leaves it out.
     */
    private String birthDate;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
