/*
 * Tracks whether the location_authorization element is wanted and, while it is, keeps a broadcast
 * receiver registered for android.location.PROVIDERS_CHANGED. Start and stop calls set a tracking
 * flag, then synchronize registers or unregisters the receiver to match, with a second flag so
 * each happens at most once per change. Separately, addContextInfo attaches the current location
 * authorization to an event's context JSON under that element name. One instance, created on first
 * use, is shared.
 */
package com.bratevel.contexthub.sdk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.manifest.ElementServiceInterface;
import com.bratevel.contexthub.sdk.receiver.LocationAuthorizationReceiver;
import com.bratevel.contexthub.sdk.util.ContextInfoUtils;

import org.json.JSONObject;

/*
 * Element service that returns location authorization status for context data
 *
 */
public final class LocationAuthorizationService implements ElementServiceInterface {
    private static final String TAG = LocationAuthorizationService.class.getCanonicalName();

    /**
     * Created by the first getInstance call; later calls return it and ignore their ContextHub
     * argument.
     */
    private static LocationAuthorizationService instance;

    /**
     * Created once, so unregisterReceiver gets the same object that registerReceiver was given.
     */
    private final BroadcastReceiver locationAuthorizationReceiver;

    private ContextHub mContextHub;

    /**
     * True while the receiver is registered; it stops a second registration and stops
     * unregistering a receiver that isn't registered, which Context.unregisterReceiver rejects
     * with IllegalArgumentException.
     */
    private boolean mRegisteredLocationAuthReceiver;

    /**
     * Whether location_authorization is wanted; synchronize brings the receiver in line with it.
     */
    private boolean mLocationAuthorizationTracking;

    /**
     * Constructor.
     */
    private LocationAuthorizationService(ContextHub contextHub) {
        locationAuthorizationReceiver = new LocationAuthorizationReceiver("location_authorization");
        mContextHub = contextHub;
        mContextHub.inject(this);
    }

    /**
     * Gets the shared instance, creating it on first use.
     */
    public static LocationAuthorizationService getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new LocationAuthorizationService(contextHub);
        }

        return instance;
    }

    /**
     * Request that the service authorize itself for the element name
     *
     * @param element Element name
     * @return always true
     */
    @Override
    public boolean requestServiceAuthorizationForElement(String element) {
        // LocationAuthorizationService will check location_authorization on a per event basis in addContextInfo().
        return true;
    }

    /**
     * Start listening for context events with associated context hub params
     *
     * @param contextHubParams Element names to start listening for
     */
    public void startListeningForContextEvents(String[] contextHubParams) {
        // synchronize runs after every parameter, matching or not, so an empty array changes
        // nothing while a non-empty one always brings the receiver in line with the flag.
        for (String param : contextHubParams) {
            if ("location_authorization".equals(param)) {
                mLocationAuthorizationTracking = true;
            }
            synchronize();
        }
    }

    /**
     * Stop listening for context events with associated context hub params
     *
     * @param contextHubParams Element names to stop listening for
     */
    public void stopListeningForContextEvents(String[] contextHubParams) {
        for (String param : contextHubParams) {
            // Other element names leave the flag unchanged, but the receiver is still brought in
            // line with it.
            if ("location_authorization".equals(param)) {
                mLocationAuthorizationTracking = false;
            }
            synchronize();
        }
    }

    /*
     * Ensures location authorization request is active or not
     *
     */
    private void synchronize() {
        if (mLocationAuthorizationTracking) {
            requestLocationAuthorizationUpdates();
        } else {
            stopLocationAuthorizationUpdates();
        }
    }

    /**
     * Ask the system for location authorization updates
     */
    private void requestLocationAuthorizationUpdates() {
        if (!mRegisteredLocationAuthReceiver) {
            mRegisteredLocationAuthReceiver = true;
            IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
            mContextHub.getContext().registerReceiver(locationAuthorizationReceiver, intentFilter);
        }
    }

    /**
     * Stop receiving location authorization updates from system.
     */
    private void stopLocationAuthorizationUpdates() {
        if (mRegisteredLocationAuthReceiver) {
            mRegisteredLocationAuthReceiver = false;
            mContextHub.getContext().unregisterReceiver(locationAuthorizationReceiver);
        }
    }

    /**
     * Adds contextInfo as a additional field in the event
     *
     * @param element Element name for which to add context info
     * @param contextInfo      JSONObject for event that contextInfo will be added to
     */
    @Override
    public void addContextInfo(String element, JSONObject contextInfo) {
        try {
            // A null element name throws here and is caught below, so nothing is added; other
            // element names add nothing.
            if (element.equals("location_authorization")) {
                ContextInfoUtils contextInfoUtils = new ContextInfoUtils(mContextHub);
                JSONObject authorization = contextInfoUtils.getContextInfoForLocationAuthorization();
                contextInfo.put("location_authorization", authorization);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex.toString());
        }
    }
}
