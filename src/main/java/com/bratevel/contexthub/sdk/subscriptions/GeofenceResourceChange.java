/*
 * A change to a geofence, read from a push's context_hub payload.
 */
package com.bratevel.contexthub.sdk.subscriptions;

import com.bratevel.contexthub.sdk.model.Geofence;

public class GeofenceResourceChange {
    boolean deleted;
    Geofence content;

    public boolean isDelete() {
        return deleted;
    }

    public Geofence getContent() {
        return content;
    }
}
