// Stand-in for Google Play services' GeofencingRequest: the geofences to add. The initial trigger
// matters only to a device watching its position, so it is not kept.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    private final List<Geofence> mGeofences;

    private GeofencingRequest(List<Geofence> geofences) {
        mGeofences = geofences;
    }

    List<Geofence> getGeofences() {
        return mGeofences;
    }

    public static final class Builder {
        private final List<Geofence> mGeofences = new ArrayList<>();

        public Builder setInitialTrigger(int initialTrigger) {
            return this;
        }

        public Builder addGeofences(List<Geofence> geofences) {
            mGeofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(mGeofences));
        }
    }
}
