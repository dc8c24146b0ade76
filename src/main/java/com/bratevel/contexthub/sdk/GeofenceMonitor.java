/*
 * Keeps the device's Play Services geofence registrations in step with a locally stored list of
 * monitored geofences, and turns geofence transitions into events on the ContextHub bus. Changes
 * arrive through onGeofenceModified or onGeofenceResourceChange, which rewrite the stored
 * monitored list and then call onGeofencesSaved. That method removes every registration tied to
 * the transition PendingIntent and, once removal succeeds, re-adds one Play Services geofence per
 * stored entry. When a transition fires, handleGeofenceIntent maps the triggering request IDs back
 * to stored geofences, saves them as the current set and posts one bus event per geofence for
 * enter and exit. The storage provider is the state all these paths share.
 */
package com.bratevel.contexthub.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.data.GeofenceStorageProvider;
import com.bratevel.contexthub.sdk.service.ContextHubBackgroundService;
import com.bratevel.contexthub.sdk.subscriptions.GeofenceResourceChange;
import com.bratevel.contexthub.sdk.util.GeofenceErrorMessages;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initializes and removes Geofences.
 */
public class GeofenceMonitor {
    private static final String TAG = "GeofenceMonitor";

    /**
     * Supplies the context for the PendingIntent and error messages, the device ID, and the bus
     * that transition events are posted on.
     */
    private final ContextHub mContextHub;

    /**
     * Holds two separate lists: the monitored geofences that get registered, and the current
     * geofences saved by the last handled transition.
     */
    private final GeofenceStorageProvider mGeofenceStorageProvider;

    private final GeofencingApi mGeofencingApi;

    private final GoogleApiClient mGoogleApiClient;

    /**
     * Play Services geofences rebuilt by the last successful removal; getGeofencingRequest reads
     * this field, so it must be assigned before that call.
     */
    private List<Geofence> mGeofenceList;

    /**
     * Constructor.
     */
    public GeofenceMonitor(@NonNull ContextHub contextHub,
                           GoogleApiClient googleApiClient,
                           GeofencingApi geofencingApi,
                           GeofenceStorageProvider geofenceStorageProvider) {
        mContextHub = contextHub;
        mGeofenceStorageProvider = geofenceStorageProvider;
        mGeofencingApi = geofencingApi;
        mGoogleApiClient = googleApiClient;
    }

    /**
     * Handles the intent created for geofence events
     */
    public void handleGeofenceIntent(Context context, Intent intent) {
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // On error nothing is saved or posted; the error code is only turned into a message for
        // the log.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(
                    context,
                    geofencingEvent.getErrorCode());
            Log.e(TAG, "Error in geofence event. " + errorMessage);
        } else {
            // Get the transition type.
            final int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

                // Get the geofences that were triggered. A single event can trigger
                // multiple geofences.
                final List<com.bratevel.contexthub.sdk.model.Geofence> triggeringGeofences =
                        getCurrentGeofences(geofencingEvent.getTriggeringGeofences());

                // Any other transition value is dropped without saving or posting.
                processCurrentGeofences(triggeringGeofences, geofenceTransition);
            }
        }
    }

    /**
     * Keeps track of the current geofences that have been triggered and initiates sending a geofence event.
     */
    private void processCurrentGeofences(List<com.bratevel.contexthub.sdk.model.Geofence> currentGeofences, int transition) {
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER: {
                // Each case replaces the stored current set with just this event's geofences,
                // whatever the transition; getGeofences later returns that set.
                mGeofenceStorageProvider.saveCurrentGeofences(currentGeofences);
                triggerGeofenceEvent(currentGeofences, "geofence_in");
                break;
            }
            case Geofence.GEOFENCE_TRANSITION_EXIT: {
                mGeofenceStorageProvider.saveCurrentGeofences(currentGeofences);
                triggerGeofenceEvent(currentGeofences, "geofence_out");
                break;
            }
            // Dwell only updates the stored set and posts no bus event.
            case Geofence.GEOFENCE_TRANSITION_DWELL: {
                mGeofenceStorageProvider.saveCurrentGeofences(currentGeofences);
                break;
            }
        }
    }

    /**
     * Gets the current geofences that are monitored.
     */
    private List<com.bratevel.contexthub.sdk.model.Geofence> getCurrentGeofences(List<Geofence> geofences) {
        // Request IDs are the decimal strings buildGeofence writes from each stored id, so they
        // parse back to those ids; for example request ID "42" matches the stored geofence whose
        // getId() is 42.
        List<Long> triggeringGeofenceIds = new ArrayList<>();
        for (Geofence geofence : geofences) {
            triggeringGeofenceIds.add(Long.valueOf(geofence.getRequestId()));
        }

        // Match the current geofences with what we have
        List<com.bratevel.contexthub.sdk.model.Geofence> currentGeofences = new ArrayList<>();
        // Triggering IDs with no entry in the monitored list are dropped, so the result is empty
        // if storage changed after the geofences were registered.
        List<com.bratevel.contexthub.sdk.model.Geofence> monitoredGeofences = mGeofenceStorageProvider.loadMonitoredGeofences();
        for (com.bratevel.contexthub.sdk.model.Geofence geofence : monitoredGeofences) {
            if (triggeringGeofenceIds.contains(geofence.getId())) {
                currentGeofences.add(geofence);
            }
        }
        return currentGeofences;
    }

    /**
     * Triggers a geofence event based on the provided list of geofences.
     */
    private void triggerGeofenceEvent(Collection<com.bratevel.contexthub.sdk.model.Geofence> currentGeofences, String state) {
        // Each geofence becomes its own bus event whose name and state field are both the given
        // state, e.g. geofence_in carrying fence {id, latitude, longitude, name, radius},
        // device_id and state geofence_in.
        try {
            for (com.bratevel.contexthub.sdk.model.Geofence geofence : currentGeofences) {
                JSONObject jsonGeofenceObject = new JSONObject();
                jsonGeofenceObject.put("id", geofence.getId());
                jsonGeofenceObject.put("latitude", geofence.getLatitude());
                jsonGeofenceObject.put("longitude", geofence.getLongitude());
                jsonGeofenceObject.put("name", geofence.getName());
                jsonGeofenceObject.put("radius", geofence.getRadius());
                JSONObject jsonEventObject = new JSONObject();
                jsonEventObject.put("fence", jsonGeofenceObject);
                jsonEventObject.put("device_id", mContextHub.getDeviceID());
                jsonEventObject.put("state", state);
                mContextHub.getBus().post(new SensorPipelineEvent(state, jsonEventObject));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Creates a <code>PendingIntent</code> for a geofence transition request
     *
     * @return A PendingIntent that Location Services issues when a
     * geofence transition occurs.
     */
    private PendingIntent getTransitionPendingIntent() {
        // The service class, package and action are fixed and the request code is 0, so every call
        // yields a PendingIntent matching the earlier ones; that is what lets removeGeofences find
        // the registrations added before.
        Intent intent = new Intent(mContextHub.getContext(), ContextHubBackgroundService.class);
        intent.setPackage(mContextHub.getContext().getPackageName());
        intent.setAction("com.bratevel.contexthub.sdk.location.GEOFENCE_TRANSITION");
        return PendingIntent.getService(
                mContextHub.getContext(),
                0,
                intent,
                0);
    }

    /**
     * Grabs all geofences that are current.
     *
     * @return Gets the current geofences that are monitored.
     */
    protected final List<com.bratevel.contexthub.sdk.model.Geofence> getGeofences() {
        // Returns the set saved by the last handled transition, not the monitored list.
        return mGeofenceStorageProvider.loadCurrentGeofences();
    }

    /**
     * Used to add a geofence that has been modified.
     *
     * @param geofence Modified geofence
     */
    public final void onGeofenceModified(com.bratevel.contexthub.sdk.model.Geofence geofence) {
        List<com.bratevel.contexthub.sdk.model.Geofence> geofences = mGeofenceStorageProvider.loadMonitoredGeofences();
        // Removing before adding keeps one entry per geofence as judged by the model's equals; the
        // changed geofence ends up last in the list.
        if (geofences.contains(geofence)) {
            geofences.remove(geofence);
        }
        geofences.add(geofence);

        // Storage is written before onGeofencesSaved because that method rebuilds the
        // registrations from storage.
        mGeofenceStorageProvider.saveMonitoredGeofences(geofences);
        onGeofencesSaved();
    }

    /**
     * Checks if the geofence has been deleted or not and takes the appropriate action.
     *
     * @param response Geofence request response
     */
    public final void onGeofenceResourceChange(GeofenceResourceChange response) {
        if (response.isDelete()) {
            List<com.bratevel.contexthub.sdk.model.Geofence> geofences = mGeofenceStorageProvider.loadMonitoredGeofences();
            // If the deleted geofence is not in the list, the list is saved unchanged, but
            // registrations are still rebuilt.
            geofences.remove(response.getContent());
            mGeofenceStorageProvider.saveMonitoredGeofences(geofences);
            onGeofencesSaved();
        } else {
            onGeofenceModified(response.getContent());
        }
    }

    /**
     * Removes all geofences that are already monitored.  Then adds the new geofence lists.
     */
    protected final void onGeofencesSaved() {
        // Removing by PendingIntent clears every geofence registered through it, so registrations
        // are always rebuilt to mirror storage rather than patched one by one.
        final PendingResult<Status> result = mGeofencingApi.removeGeofences(
                mGoogleApiClient,
                getTransitionPendingIntent()
        );
        // The callback runs after removal completes, so callers return before registrations are
        // rebuilt.
        result.setResultCallback(status -> {
                    if (status.isSuccess()) {
                        // Clear the geofences and re-add if there are any.
                        mGeofenceList = buildGeofencesList();
                        // An empty monitored list adds nothing and leaves no geofences registered;
                        // getGeofencingRequest is reached only with a non-empty list.
                        if (!mGeofenceList.isEmpty()) {
                            mGeofencingApi.addGeofences(
                                    mGoogleApiClient,
                                    getGeofencingRequest(),
                                    getTransitionPendingIntent()
                            );
                        }
                    } else {
                        // On failed removal mGeofenceList keeps its old value and nothing is
                        // re-added.
                        String errorMessage = GeofenceErrorMessages.getErrorString(
                                mContextHub.getContext(),
                                status.getStatusCode()
                        );
                        Log.e(TAG, errorMessage);
                    }
                }
        );
    }

    /**
     * Creates the geofences with a loitering delay, expiration, & transition types to monitor.
     *
     * @return List of all monitored geofences
     */
    private List<Geofence> buildGeofencesList() {
        // Build a list of geofences to add.
        List<Geofence> geofenceList = new ArrayList<>();
        // One Play Services geofence per stored entry, in stored order.
        List<com.bratevel.contexthub.sdk.model.Geofence> geofences = mGeofenceStorageProvider.loadMonitoredGeofences();
        for (com.bratevel.contexthub.sdk.model.Geofence geofence : geofences) {
            geofenceList.add(buildGeofence(geofence));
        }
        return geofenceList;
    }

    /**
     * Gives the Play Services geofence its stored id as a decimal string request ID, the form
     * getCurrentGeofences parses back. It watches enter, exit and dwell, never expires, and
     * reports dwell after the device stays inside for 60 * 1000 ms, that is 60 seconds.
     */
    private Geofence buildGeofence(com.bratevel.contexthub.sdk.model.Geofence geofence) {
        return new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(Long.toString(geofence.getId()))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER |
                                Geofence.GEOFENCE_TRANSITION_EXIT |
                                Geofence.GEOFENCE_TRANSITION_DWELL)
                .setLoiteringDelay(60 * 1000)
                // Set the circular region of this geofence.
                .setCircularRegion(
                        geofence.getLatitude(),
                        geofence.getLongitude(),
                        geofence.getRadius()
                )
                .build();
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are to be reported.
     *
     * @return A request for geofence monitoring.
     */
    private GeofencingRequest getGeofencingRequest() {
        // Uses mGeofenceList as just set in the success callback of onGeofencesSaved, after that
        // list was checked to be non-empty.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }
}
