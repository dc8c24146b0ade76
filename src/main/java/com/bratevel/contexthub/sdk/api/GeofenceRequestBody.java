/*
 * Builds the JSON body for geofence create and update calls, nesting the values under a geofence
 * key: {"geofence": {"name": ..., "latitude": ..., "longitude": ..., "radius": ..., "tags":
 * [...]}}. Either constructor fills one GeofenceParameters, from a Geofence model or from raw
 * values; the getters only read back what was stored.
 */
package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.model.Geofence;

import java.util.List;

/**
 * Geofence request body to be used when creating a {@link PUT} or {@link POST} {@link Geofence}.
 */
public class GeofenceRequestBody {
    /**
     * The field name is the outer JSON key, so renaming it changes what the server receives.
     */
    GeofenceParameters geofence;

    public GeofenceRequestBody(Geofence geofence) {
        this.geofence = new GeofenceParameters(geofence);
    }

    public GeofenceRequestBody(String name, double latitude, double longitude, int radius, List<String> tags) {
        this.geofence = new GeofenceParameters(name, latitude, longitude, radius, tags);
    }

    public GeofenceParameters getGeofence() {
        return geofence;
    }

    public static class GeofenceParameters {
        String name;
        double latitude;
        double longitude;
        int radius;
        List<String> tags;

        public GeofenceParameters(String name, double latitude, double longitude, int radius, List<String> tags) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.tags = tags;
        }

        public GeofenceParameters(Geofence geofence) {
            // Copies the model's values once, so a null geofence throws NullPointerException here
            // rather than at send time.
            this(geofence.getName(), geofence.getLatitude(), geofence.getLongitude(), geofence.getRadius(), geofence.getTags());
        }

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getRadius() {
            return radius;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
