/*
 * A geofence as the geofence REST APIs return it: a named circle with tags. Two geofences are
 * equal when their ids are equal.
 */
package com.bratevel.contexthub.sdk.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Geofence {
    /**
     * The id has no setter, so code outside this package can only read it; equality and hashing
     * depend on it alone.
     */
    long id;
    String name;
    double latitude;
    double longitude;
    int radius;
    List<String> tags;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Tags are left out of the JSON. A NaN or infinite latitude or longitude makes put throw
     * JSONException, which the caller must handle.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        jsonObject.put("radius", radius);
        return jsonObject;
    }

    /**
     * Only ids are compared, so an updated copy with a new name or radius equals the old one; this
     * agrees with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Geofence && ((Geofence) o).id == id;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the id, the same fold as Long.hashCode: id 7 gives 7,
        // and id 4294967296 (1 << 32) gives 0 ^ 1 = 1.
        return (int) (id ^ (id >>> 32));
    }
}
