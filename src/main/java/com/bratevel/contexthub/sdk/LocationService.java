/*
 * Keeps one shared instance that records which location events (location changed, geofence in,
 * geofence out) are wanted and drives the fused location API and the geofence fetch to match. The
 * start and stop methods set or clear three flags and then call synchronize, which acts only while
 * the Google API client is connected. While location events are wanted, updates are delivered as
 * broadcasts to LocationChangeReceiver; while either geofence event is wanted, geofences are
 * fetched through GeofenceProxy and saved. handleLocationChange stores each location as JSON and
 * posts a SensorPipelineEvent on the ContextHub bus, and getLastKnownLocation falls back to that
 * stored copy when the client is not connected.
 */
package com.bratevel.contexthub.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.data.GeofenceStorageProvider;
import com.bratevel.contexthub.sdk.location.LocationRequestFactory;
import com.bratevel.contexthub.sdk.manifest.ElementServiceInterface;
import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.model.MyLocation;
import com.bratevel.contexthub.sdk.receiver.LocationChangeReceiver;
import com.bratevel.contexthub.sdk.util.Constants.EventsEnum;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationService implements ElementServiceInterface {

    private static final String TAG = "LocationService";
    /**
     * Created lazily by getInstance; once it exists, the ContextHub passed to later calls is
     * ignored.
     */
    private static LocationService instance;
    /**
     * Key under which saveLocation writes the Gson JSON of the latest location and
     * getLocationFromSharedPrefs reads it back.
     */
    private static final String LOCATION_STORAGE_KEY = "location_coordinates";

    private final ContextHub contextHub;
    /**
     * The injected fields stay null until contextHub.inject runs in the constructor;
     * locationServicesConnected checks googleApiClient for null before using it.
     */
    @Inject GoogleApiClient googleApiClient;
    @Inject FusedLocationProviderApi fusedLocationApi;
    @Inject GeofenceStorageProvider geofenceStorageProvider;
    @Inject GeofenceMonitor geofenceMonitor;

    /**
     * Set by each request for updates; stopSignificantLocationChangeUpdates passes this same
     * object to removeLocationUpdates, so only the latest request is removed.
     */
    private PendingIntent locationChangePendingIntent;
    /**
     * These flags hold the wanted state across calls; synchronize applies all of them each time,
     * not just the ones that changed.
     */
    private boolean areLocationUpdatesRequested;
    private boolean areGeofenceInUpdatesRequested;
    private boolean areGeofenceOutUpdatesRequested;

    public static LocationService getInstance(@NonNull Context context) {
        return getInstance(ContextHub.getInstance(context));
    }

    public static LocationService getInstance(@NonNull ContextHub contextHub) {
        if (instance == null){
            instance = new LocationService(contextHub);
        }
        return instance;
    }

    private LocationService(ContextHub contextHub) {
        this.contextHub = contextHub;
        // Fills the @Inject fields, so every other method depends on this having run first.
        this.contextHub.inject(this);
    }

    @Override
    public boolean requestServiceAuthorizationForElement(String element) {
        return true;
    }

    /**
     * Strings that match none of the three events are ignored, and flags are only set here. For
     * example, an array holding the LOCATION_CHANGED string and an unknown string sets only
     * areLocationUpdatesRequested. synchronize runs even when no flag changed.
     */
    public void startListeningForContextEvents(String[] events) {
        for (String event : events) {
            if (event.equals(EventsEnum.LOCATION_CHANGED.getString())) {
                areLocationUpdatesRequested = true;
            } else if (event.equals(EventsEnum.GEOFENCE_IN.getString())) {
                areGeofenceInUpdatesRequested = true;
            } else if (event.equals(EventsEnum.GEOFENCE_OUT.getString())) {
                areGeofenceOutUpdatesRequested = true;
            }
        }

        synchronize();
    }

    /**
     * Mirrors startListeningForContextEvents, but clears the matching flags, then reapplies the
     * full state.
     */
    public void stopListeningForContextEvents(String[] events) {
        for (String event : events) {
            if (event.equals(EventsEnum.LOCATION_CHANGED.getString())) {
                areLocationUpdatesRequested = false;
            } else if (event.equals(EventsEnum.GEOFENCE_IN.getString())) {
                areGeofenceInUpdatesRequested = false;
            } else if (event.equals(EventsEnum.GEOFENCE_OUT.getString())) {
                areGeofenceOutUpdatesRequested = false;
            }
        }

        synchronize();
    }

    /**
     * When the client is not connected nothing happens and the flags wait for a later call. While
     * the location flag stays true, each call requests updates again, which replaces the
     * PendingIntent. Clearing both geofence flags only stops further fetches.
     */
    private void synchronize() {
        if (locationServicesConnected()) {
            if (areLocationUpdatesRequested) {
                requestSignificantLocationChangeUpdates();
            } else {
                stopSignificantLocationChangeUpdates();
            }

            // Runs on every synchronize while either flag is set. For example, stopping only
            // LOCATION_CHANGED still fetches geofences again.
            if (areGeofenceInUpdatesRequested || areGeofenceOutUpdatesRequested) {
                fetchGeofences();
            }
        }
    }

    @Override
    public void addContextInfo(String element, JSONObject contextInfo) {
        try {
            // Any element other than exactly "location" is treated as a geofence element. Any
            // exception is logged at debug level and swallowed, leaving contextInfo without the
            // key.
            if (element.equals("location")) {
                contextInfo.put("location", getContextInfoForLocationChange());
            } else { // geofence in/out
                contextInfo.put("geofences", getContextInfoForGeofences());
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.toString());
        }
    }

    /**
     * Every value except device_id is a string. With no location, all six fields read "not
     * available"; a latitude of 30.5 becomes "30.5".
     */
    public JSONObject getContextInfoForLocationChange() {
        Location location = getLastKnownLocation();
        JSONObject contextInfo = new JSONObject();

        try {
            String notAvailable = "not available";
            contextInfo.put("device_id", contextHub.getDeviceID());
            contextInfo.put("latitude", location != null ? String.valueOf(location.getLatitude()) : notAvailable);
            contextInfo.put("longitude", location != null ? String.valueOf(location.getLongitude()) : notAvailable);
            contextInfo.put("speed", location != null ? String.valueOf(location.getSpeed()) : notAvailable);
            contextInfo.put("course", location != null ? String.valueOf(location.getBearing()) : notAvailable);
            contextInfo.put("accuracy", location != null ? String.valueOf(location.getAccuracy()) : notAvailable);
            contextInfo.put("altitude", location != null ? String.valueOf(location.getAltitude()) : notAvailable);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        }

        return contextInfo;
    }

    /**
     * Get the geofences that are currently being monitored
     */
    private JSONArray getContextInfoForGeofences() {
        // Built from the monitor's current list. A JSONException partway through returns the
        // entries added before it.
        JSONArray currentGeofencesArray = new JSONArray();

        try {
            List<Geofence> geofences = geofenceMonitor.getGeofences();

            for (Geofence geofence : geofences) {
                currentGeofencesArray.put(geofence.toJsonObject());
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException: " + e.toString());
        }

        return currentGeofencesArray;
    }

    /**
     * False when injection supplied no client or when the client is not connected yet.
     */
    private boolean locationServicesConnected() {
        return (googleApiClient != null && googleApiClient.isConnected());
    }


    /**
     * Fetch geofences from the server and store in local storage
     */
    private void fetchGeofences(){
        // Initialize Proxy
        GeofenceProxy proxy = new GeofenceProxy(contextHub.getContext());

        // Define Callback
        Callback<List<Geofence>> callback = new Callback<List<Geofence>>() {
            @Override
            public void onSuccess(List<Geofence> geofences) {
                // The list is saved before the monitor is notified, so that notification follows
                // the saved data.
                geofenceStorageProvider.saveMonitoredGeofences(geofences);
                geofenceMonitor.onGeofencesSaved();
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only logged; the saved geofences stay as they were.
                Log.d(TAG, e.toString());
            }
        };

        // Make the call
        proxy.listGeofences(callback);
    }

    @SuppressWarnings("MissingPermission")
    private void requestSignificantLocationChangeUpdates() {
        Intent intent = new Intent(contextHub.getContext(), LocationChangeReceiver.class);
        // With the same intent and request code 0, FLAG_CANCEL_CURRENT cancels any earlier
        // matching PendingIntent before it creates a new one, so older copies stop delivering.
        locationChangePendingIntent = PendingIntent.getBroadcast(contextHub.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        fusedLocationApi.requestLocationUpdates(googleApiClient, LocationRequestFactory.getLocationRequestForSignificantChanges(), locationChangePendingIntent);
    }

    @SuppressWarnings("MissingPermission")
    private void stopSignificantLocationChangeUpdates() {
        // Removes only the updates tied to the stored PendingIntent; with none requested yet there
        // is nothing to remove.
        if (locationChangePendingIntent != null) {
            fusedLocationApi.removeLocationUpdates(googleApiClient, locationChangePendingIntent);
        }
    }

    /**
     * Saves first, then posts. The posted data comes from getLastKnownLocation, which uses the
     * fused provider while connected, so it may differ from the location passed in.
     */
    public void handleLocationChange(Location location) {
        saveLocation(location);
        contextHub.getBus().post(new SensorPipelineEvent(EventsEnum.LOCATION_CHANGED.getString(), getContextInfoForLocationChange()));
    }

    /**
     * Keeps only six fields; the time and provider of the location are not stored. Each call
     * overwrites the previous entry.
     */
    void saveLocation(Location location) {
        MyLocation locationObject = new MyLocation();
        locationObject.setLatitude(location.getLatitude());
        locationObject.setLongitude(location.getLongitude());
        locationObject.setSpeed(location.getSpeed());
        locationObject.setCourse(location.getBearing());
        locationObject.setAccuracy(location.getAccuracy());
        locationObject.setAltitude(location.getAltitude());

        Gson gson = new Gson();
        String locationJson = gson.toJson(locationObject);
        LocalStorageUtils.getInstance(contextHub.getContext()).put(LOCATION_STORAGE_KEY, locationJson);
    }

    @SuppressWarnings("MissingPermission")
    public Location getLastKnownLocation() {
        Location location;

        // While connected, a null from getLastLocation is returned as it is, with no fallback to
        // the stored copy.
        if (locationServicesConnected())
            location = fusedLocationApi.getLastLocation(googleApiClient);
        else
            location = getLocationFromSharedPrefs();

        return location;
    }

    private Location getLocationFromSharedPrefs() {
        Location location = null;
        String locationJson = LocalStorageUtils.getInstance(contextHub.getContext()).get(LOCATION_STORAGE_KEY);

        // Returns null when nothing has been saved yet.
        if (locationJson != null) {
            Gson gson = new Gson();
            MyLocation locationObject = gson.fromJson(locationJson, MyLocation.class);
            // The rebuilt Location has only the six stored fields set; every other field keeps its
            // default.
            location = new Location("");
            location.setLatitude(locationObject.getLatitude());
            location.setLongitude(locationObject.getLongitude());
            location.setSpeed(locationObject.getSpeed());
            location.setBearing(locationObject.getCourse());
            location.setAccuracy(locationObject.getAccuracy());
            location.setAltitude(locationObject.getAltitude());
        }

        return location;
    }
}
