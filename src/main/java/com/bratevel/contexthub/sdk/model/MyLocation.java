/*
 * The fields of a Location that LocationService keeps in local storage as JSON.
 */
package com.bratevel.contexthub.sdk.model;

/**
 * The primitive fields start at zero, so an object whose setters were never called reads as
 * latitude 0, longitude 0 rather than as missing; no setter checks ranges.
 */
public class MyLocation {
    double latitude;
    double longitude;
    /**
     * Speed, course and accuracy are held at float precision, while position and altitude are
     * double.
     */
    float speed;
    float course;
    float accuracy;
    double altitude;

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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getCourse() {
        return course;
    }

    public void setCourse(float course) {
        this.course = course;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
