/*
 * Converts each received broadcast into a sensor pipeline event carrying the current location
 * authorization context, built by ContextInfoUtils and posted on the ContextHub event bus.
 */
package com.bratevel.contexthub.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.SensorPipelineEvent;
import com.bratevel.contexthub.sdk.util.ContextInfoUtils;

import org.json.JSONObject;

/**
 * Broadcast Receiver for receiving location status changes. Adds contextual information to the
 * logged sensor change events.
 */
public class LocationAuthorizationReceiver extends BroadcastReceiver {
    private static final String TAG = LocationAuthorizationReceiver.class.getCanonicalName();

    /**
     * Label for the posted events, supplied by whoever constructs and registers this receiver; it
     * never changes afterwards.
     */
    private final String mLocationAuthorization;

    public LocationAuthorizationReceiver(final String locationAuthorization) {
        mLocationAuthorization = locationAuthorization;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ContextHub contextHub = ContextHub.getInstance(context);
        final ContextInfoUtils contextInfoUtils = new ContextInfoUtils(contextHub);
        // The intent's action and extras are ignored, so any broadcast this receiver is registered
        // for produces the same kind of snapshot.
        final JSONObject jsonObject = contextInfoUtils.getContextInfoForLocationAuthorization();

        contextHub.getBus().post(new SensorPipelineEvent(mLocationAuthorization, jsonObject));
    }
}
