/*
 * Turns a Play services geofence status code into a user-facing message taken from the SDK's
 * string resources.
 */
package com.bratevel.contexthub.sdk.util;

import android.content.Context;

import com.bratevel.contexthub.sdk.R;
import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Maps geofence status codes to error messages.
 */
public class GeofenceErrorMessages {

    /**
     * There are no instances; the class holds only one static lookup.
     */
    private GeofenceErrorMessages() {
    }

    /**
     * @return the message for a geofence status code
     */
    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return context.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return context.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return context.getString(R.string.geofence_too_many_pending_intents);
            // Any code other than the three geofence-specific ones, including general status
            // codes, gets the generic message, so every code maps to some text.
            default:
                return context.getString(R.string.unknown_geofence_error);
        }
    }
}
