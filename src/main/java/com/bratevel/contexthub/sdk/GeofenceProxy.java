/*
 * Exposes geofence list, get, create, update and delete calls on the REST service, each in a
 * callback form and an Observable form. The service and contextHub are inherited from BaseProxy;
 * the constructor has contextHub inject the GeofenceMonitor field. Create and update also hand
 * each returned geofence to the monitor so the device starts watching it: the callback forms
 * through GeofenceWrappedCallback, the Observable forms through doOnNext. List, get and delete
 * touch only the service.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.GeofenceRequestBody;
import com.bratevel.contexthub.sdk.api.GeofenceWrappedCallback;
import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Geofence;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Proxy to the geofence REST APIs
 */
public class GeofenceProxy extends BaseProxy {
    /**
     * Filled by contextHub.inject in the constructor; create and update need it set.
     */
    @Inject
    GeofenceMonitor geofenceMonitor;

    public GeofenceProxy(@NonNull Context context) {
        super(context);
        // Uses the inherited contextHub, so it has to come after super(context).
        contextHub.inject(this);
    }

    /**
     * List geofences
     *
     * @param callback Notified of result
     */
    public void listGeofences(Callback<List<Geofence>> callback) {
        // Callback forms wrap the caller's callback in WrappedCallback before passing it to the
        // service.
        service.listGeofences(new WrappedCallback<>(callback));
    }


    /**
     * List geofences
     *
     * @return Observable of geofences
     */
    public Observable<List<Geofence>> listGeofences() {
        return service.listGeofences();
    }

    /**
     * List geofences
     *
     * @param latitude Latitude for which to search
     * @param longitude Longitude for which to search
     * @param within Return geofences within this distance of the latitude and longitude
     * @param limit Return a maximum of this many geofences
     * @param filter Return only geofences with these tags
     * @param callback Notified of result
     */
    public void listGeofences(double latitude, double longitude, int within, int limit, String filter[], Callback<List<Geofence>> callback) {
        // The search parameters and filter array go to the service as given, with no checks here.
        service.listGeofences(latitude, longitude, within, limit, filter, new WrappedCallback<>(callback));
    }

    /**
     * List geofences
     *
     * @param latitude Latitude for which to search
     * @param longitude Longitude for which to search
     * @param within Return geofences within this distance of the latitude and longitude
     * @param limit Return a maximum of this many geofences
     * @param filter Return only geofences with these tags
     * @return Observable of geofences
     */
    public Observable<List<Geofence>> listGeofences(double latitude, double longitude, int within, int limit, String[] filter) {
        return service.listGeofences(latitude, longitude, within, limit, filter);
    }

    /**
     * Get a particular geofence
     *
     * @param id       id of the desired geofence
     * @param callback Notified of result
     */
    public void getGeofence(long id, Callback<Geofence> callback) {
        service.getGeofence(id, new WrappedCallback<>(callback));
    }

    /**
     * Get a particular geofence
     *
     * @param id id of the desired geofence
     * @return Observable of the desired geofence
     */
    public Observable<Geofence> getGeofence(long id) {
        return service.getGeofence(id);
    }

    /**
     * Create a geofence
     *
     * @param name      Name of the geofence
     * @param latitude  Latitude at which to locate the geofence
     * @param longitude Longitude at which to locate the geofence
     * @param radius    Radius of the geofence (meters)
     * @param tags      Tags to associate with the new geofence
     * @param callback  Notified of result
     */
    public void createGeofence(String name, double latitude, double longitude, int radius, List<String> tags, Callback<Geofence> callback) {
        // GeofenceWrappedCallback receives the monitor along with the caller's callback, unlike
        // the plain WrappedCallback used for list, get and delete.
        service.createGeofence(new GeofenceRequestBody(name, latitude, longitude, radius, tags), new GeofenceWrappedCallback(geofenceMonitor, callback));
    }

    /**
     * Create a geofence
     *
     * @param name      Name of the geofence
     * @param latitude  Latitude at which to locate the geofence
     * @param longitude Longitude at which to locate the geofence
     * @param radius    Radius of the geofence (meters)
     * @param tags      Tags to associate with the new geofence
     * @return Observable of the created geofence
     */
    public Observable<Geofence> createGeofence(String name, double latitude, double longitude, int radius, List<String> tags) {
        // doOnNext calls onGeofenceModified on the emitted geofence before downstream subscribers
        // see it, which stores it as monitored and rebuilds every registration; this happens once
        // per subscription.
        return service.createGeofence(new GeofenceRequestBody(name, latitude, longitude, radius, tags)).doOnNext(geofenceMonitor::onGeofenceModified);
    }

    /**
     * Update an existing geofence
     *
     * @param id       Geofence ID
     * @param geofence Geofence attributes to update
     * @param callback Notified of result
     */
    public void updateGeofence(long id, Geofence geofence, Callback<Geofence> callback) {
        service.updateGeofence(id, new GeofenceRequestBody(geofence), new GeofenceWrappedCallback(geofenceMonitor, callback));
    }

    /**
     * Update an existing geofence
     *
     * @param id       Geofence ID
     * @param geofence Geofence attributes to update
     * @return Observable of the updated geofence
     */
    public Observable<Geofence> updateGeofence(long id, Geofence geofence) {
        // The updated geofence replaces the stored entry equal to it, then registrations are
        // rebuilt.
        return service.updateGeofence(id, new GeofenceRequestBody(geofence)).doOnNext(geofenceMonitor::onGeofenceModified);
    }

    /**
     * Delete a geofence
     *
     * @param id       ID of the geofence to delete
     * @param callback Notified of result
     */
    public void deleteGeofence(long id, Callback<Object> callback) {
        // No monitor call is made here, unlike create and update.
        service.deleteGeofence(id, new WrappedCallback<>(callback));
    }

    /**
     * Delete a geofence
     *
     * @param id ID of the geofence to delete
     * @return Observable of result
     */
    public Observable<Object> deleteGeofence(long id) {
        return service.deleteGeofence(id);
    }
}
