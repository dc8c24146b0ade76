/*
 * Applies the resource changes that pushes carry in their context_hub extra, for example
 * {"type": "geofence", "id": 7, "deleted": true, "content": {"id": 7, ...}}: a geofence change goes
 * to the GeofenceMonitor, a beacon change to the ProximityService.
 */
package com.bratevel.contexthub.sdk.subscriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.GeofenceMonitor;
import com.bratevel.contexthub.sdk.ProximityService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.inject.Inject;

public class SubscriptionChangeHandler {
    private static final String TAG = "SubscriptionChangeHandler";

    private static SubscriptionChangeHandler instance;

    private final ContextHub contextHub;

    @Inject
    GeofenceMonitor geofenceMonitor;
    @Inject
    Gson gson;

    public static SubscriptionChangeHandler getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SubscriptionChangeHandler(ContextHub.getInstance(context));
        }
        return instance;
    }

    private SubscriptionChangeHandler(ContextHub contextHub) {
        this.contextHub = contextHub;
        contextHub.inject(this);
    }

    /**
     * @param json the JSON of a push's context_hub extra
     */
    public void handle(String json) {
        JsonObject change = new JsonParser().parse(json).getAsJsonObject();
        String type = change.get("type").getAsString();

        if ("geofence".equals(type)) {
            geofenceMonitor.onGeofenceResourceChange(gson.fromJson(change, GeofenceResourceChange.class));
        } else if ("beacon".equals(type)) {
            ProximityService.getInstance(contextHub).onBeaconResourceChanged(gson.fromJson(change, BeaconResourceChange.class));
        } else {
            Log.d(TAG, "Unhandled change: " + type);
        }
    }
}
