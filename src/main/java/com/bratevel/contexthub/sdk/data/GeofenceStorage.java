package com.bratevel.contexthub.sdk.data;

import android.content.Context;

import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Persists geofence lists as JSON strings under two fixed keys in local storage.
 */
public class GeofenceStorage implements GeofenceStorageProvider {
    /**
     * Changing either key makes previously saved geofences unreadable, because loads look up only
     * these names.
     */
    private static final String MONITORED_GEOFENCES_KEY = "monitored_geofences";
    private static final String GEOFENCES_INSIDE_KEY = "geofences_inside";

    private Gson gson;
    private Context context;

    public GeofenceStorage(Context context) {
        this.context = context;
        // One Gson instance is reused for every load and save.
        gson = new Gson();
    }

    /**
     * Loads geofences that are currently monitored from local storage.
     */
    @Override
    public ArrayList<Geofence> loadMonitoredGeofences() {
        return loadGeofences(MONITORED_GEOFENCES_KEY);
    }

    /**
     * Loads the geofences we believe the user is inside of from local storage.
     */
    @Override
    public ArrayList<Geofence> loadCurrentGeofences() {
        return loadGeofences(GEOFENCES_INSIDE_KEY);
    }

    /**
     * Saves the geofences that are currently monitored to local storage.
     */
    @Override
    public void saveMonitoredGeofences(Collection<Geofence> geofences) {
        saveGeofences(MONITORED_GEOFENCES_KEY, geofences);
    }

    /**
     * Saves the geofences we believe the user is inside of to local storage.
     */
    @Override
    public void saveCurrentGeofences(Collection<Geofence> geofences) {
        saveGeofences(GEOFENCES_INSIDE_KEY, geofences);
    }

    /**
     * Returns an empty list, never null, when nothing is stored or the stored array is empty.
     */
    private ArrayList<Geofence> loadGeofences(String key) {
        // Access storage as string from local storage
        String geofenceJson = LocalStorageUtils.getInstance(context).get(key);

        // Convert string into a usable geofence array
        Geofence[] geofenceArray = gson.fromJson(geofenceJson, Geofence[].class);

        // Return list of geofences
        ArrayList<Geofence> geofences = new ArrayList<>();
        // Gson yields null for missing or empty input, so this guard avoids a NullPointerException
        // in Arrays.asList.
        if (null != geofenceArray && geofenceArray.length > 0) {
            geofences.addAll(Arrays.asList(geofenceArray));
        }

        return geofences;
    }

    /**
     * Overwrites whatever was stored under the key; an empty collection is stored as an empty JSON
     * array.
     */
    private void saveGeofences(String key, Collection<Geofence> geofences) {
        // Convert list into a geofence array
        Geofence[] geofenceArray = geofences.toArray(new Geofence[geofences.size()]);

        // Convert geofence array into json string
        String geofenceJson = gson.toJson(geofenceArray, Geofence[].class);

        // Store geofence json string in local storage
        LocalStorageUtils.getInstance(context).put(key, geofenceJson);
    }
}
