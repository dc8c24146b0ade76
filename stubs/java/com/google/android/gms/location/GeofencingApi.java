// Stand-in for Google Play services' GeofencingApi: keeps the registered geofences of each
// PendingIntent; removing by PendingIntent drops all of its geofences.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingApi {
    private final Map<PendingIntent, List<Geofence>> mGeofences = new HashMap<>();

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        List<Geofence> geofences = mGeofences.get(pendingIntent);
        if (geofences == null) {
            geofences = new ArrayList<>();
            mGeofences.put(pendingIntent, geofences);
        }
        // A repeated request id is appended again, where Google's API replaces the old geofence,
        // and the limit of 100 geofences is never checked.
        geofences.addAll(request.getGeofences());
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        mGeofences.remove(pendingIntent);
        return new PendingResult<>(new Status(0));
    }
}
