package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.BeaconRequestBody;
import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Beacon;

import java.util.List;

import rx.Observable;

/**
 * Proxy to the beacon REST APIs
 */
public class BeaconProxy extends BaseProxy {

    public BeaconProxy(@NonNull Context context) {
        super(context);
    }

    /**
     * List beacons
     *
     * @param callback Notified of result
     */
    public void listBeacons(Callback<List<Beacon>> callback) {
        service.listBeacons(new WrappedCallback<>(callback));
    }

    /**
     * List beacons
     *
     * @return Observable of beacons
     */
    public Observable<List<Beacon>> listBeacons() {
        return service.listBeacons();
    }

    /**
     * List beacons
     *
     * @param limit    Return a maximum of this many beacons
     * @param tags     Return only beacons with these tags
     * @param callback Notified of result
     */
    public void listBeacons(int limit, String[] tags, Callback<List<Beacon>> callback) {
        service.listBeacons(limit, tags, new WrappedCallback<>(callback));
    }

    /**
     * List beacons
     *
     * @param limit Return a maximum of this many beacons
     * @param tags  Return only beacons with these tags
     * @return Observable of beacons
     */
    public Observable<List<Beacon>> listBeacons(int limit, String[] tags) {
        return service.listBeacons(limit, tags);
    }

    /**
     * Get a particular beacon
     *
     * @param id       id of the desired beacon
     * @param callback Notified of result
     */
    public void getBeacon(long id, Callback<Beacon> callback) {
        service.getBeacon(id, new WrappedCallback<>(callback));
    }

    /**
     * Get a particular beacon
     *
     * @param id id of the desired beacon
     * @return Observable of the desired beacon
     */
    public Observable<Beacon> getBeacon(long id) {
        return service.getBeacon(id);
    }

    /**
     * Create a beacon
     *
     * @param name     Name of the beacon
     * @param uuid     UUID of the beacon
     * @param major    Major value of the beacon
     * @param minor    Minor value of the beacon
     * @param tags     Tags to associate with the new beacon
     * @param callback Notified of result
     */
    public void createBeacon(String name, String uuid, long major, long minor, List<String> tags, Callback<Beacon> callback) {
        service.createBeacon(new BeaconRequestBody(name, uuid, major, minor, tags), new WrappedCallback<>(callback));
    }

    /**
     * Create a beacon
     *
     * @param name  Name of the beacon
     * @param uuid  UUID of the beacon
     * @param major Major value of the beacon
     * @param minor Minor value of the beacon
     * @param tags  Tags to associate with the new beacon
     * @return Observable of the created beacon
     */
    public Observable<Beacon> createBeacon(String name, String uuid, long major, long minor, List<String> tags) {
        return service.createBeacon(new BeaconRequestBody(name, uuid, major, minor, tags));
    }

    /**
     * Update an existing beacon
     *
     * @param id       Beacon ID
     * @param beacon   Beacon attributes to update
     * @param callback Notified of result
     */
    public void updateBeacon(long id, Beacon beacon, Callback<Beacon> callback) {
        service.updateBeacon(id, new BeaconRequestBody(beacon), new WrappedCallback<>(callback));
    }

    /**
     * Update an existing beacon
     *
     * @param id     Beacon ID
     * @param beacon Beacon attributes to update
     * @return Observable of the updated beacon
     */
    public Observable<Beacon> updateBeacon(long id, Beacon beacon) {
        return service.updateBeacon(id, new BeaconRequestBody(beacon));
    }

    /**
     * Delete a beacon
     *
     * @param id       ID of the beacon to delete
     * @param callback Notified of result
     */
    public void deleteBeacon(long id, Callback<Object> callback) {
        service.deleteBeacon(id, new WrappedCallback<>(callback));
    }

    /**
     * Delete a beacon
     *
     * @param id ID of the beacon to delete
     * @return Observable of result
     */
    public Observable<Object> deleteBeacon(long id) {
        return service.deleteBeacon(id);
    }
}
