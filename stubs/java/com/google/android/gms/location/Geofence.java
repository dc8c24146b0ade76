// Stand-in for Google Play services' Geofence. Nothing here watches the device's position, so a
// geofence keeps only its request id; the region, transitions and timings are taken and dropped.
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private final String mRequestId;

    private Geofence(String requestId) {
        mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public static final class Builder {
        private String mRequestId;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return this;
        }

        public Geofence build() {
            return new Geofence(mRequestId);
        }
    }
}
