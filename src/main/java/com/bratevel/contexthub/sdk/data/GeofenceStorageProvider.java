package com.bratevel.contexthub.sdk.data;

import com.bratevel.contexthub.sdk.model.Geofence;

import java.util.Collection;
import java.util.List;

/**
 * This interface defines what methods must be present in geofence storage objects.
 */
public interface GeofenceStorageProvider {
    /**
     * Returns the geofences currently being monitored.
     */
    List<Geofence> loadMonitoredGeofences();
    /**
     * Returns the geofences the device is believed to be inside.
     */
    List<Geofence> loadCurrentGeofences();
    /**
     * Replaces the stored monitored set.
     */
    void saveMonitoredGeofences(Collection<Geofence> geofences);
    /**
     * Replaces the stored inside set.
     */
    void saveCurrentGeofences(Collection<Geofence> geofences);
}
