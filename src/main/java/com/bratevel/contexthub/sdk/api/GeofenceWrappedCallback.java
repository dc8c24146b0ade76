/*
 * Wraps a geofence callback so each successful response is also reported to the geofence monitor.
 */
package com.bratevel.contexthub.sdk.api;

import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.GeofenceMonitor;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Geofence;

import retrofit.client.Response;

public class GeofenceWrappedCallback extends WrappedCallback<Geofence> {
    GeofenceMonitor geofenceMonitor;

    public GeofenceWrappedCallback(@NonNull GeofenceMonitor geofenceMonitor, Callback<Geofence> callback) {
        super(callback);
        this.geofenceMonitor = geofenceMonitor;
    }

    @Override
    public void success(Geofence geofence, Response response) {
        // Runs first, so the wrapped callback sees the result before the monitor updates; if it
        // throws, the monitor is not notified.
        super.success(geofence, response);
        geofenceMonitor.onGeofenceModified(geofence);
    }
}
