// Stand-in for Google Play services' GeofencingEvent: reads a geofence transition intent, whose
// extras hold either EXTRA_ERROR_CODE or EXTRA_TRANSITION with the EXTRA_REQUEST_IDS of the
// triggering geofences.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_ERROR_CODE";
    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_REQUEST_IDS";

    private final int mErrorCode;
    private final int mTransition;
    private final List<Geofence> mTriggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        mErrorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        mTransition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        List<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                // Each triggering geofence is rebuilt from its request id alone, so getRequestId
                // is the only part that carries data.
                mTriggeringGeofences.add(new Geofence.Builder().setRequestId(requestId).build());
            }
        }
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mTriggeringGeofences;
    }
}
