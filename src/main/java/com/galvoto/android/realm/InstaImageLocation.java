/*
 * Realm model for the place linked to an InstaImage: an id, a display name and coordinates, with
 * plain accessors only.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * Where an Instagram image was taken.
 */
public class InstaImageLocation extends RealmObject {
    private long id;
    /**
     * Stored as doubles with no range check. A coordinate missing from the feed leaves 0.0, since
     * Gson keeps the field default.
     */
    private double latitude;
    private double longitude;
    private String locationName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
