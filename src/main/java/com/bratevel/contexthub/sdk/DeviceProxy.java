package com.bratevel.contexthub.sdk;

import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Device;

import java.util.List;

import rx.Observable;

/**
 * Proxy to the device REST APIs
 */
public class DeviceProxy extends BaseProxy {

    public DeviceProxy(@NonNull ContextHub contextHub) {
        super(contextHub);
    }

    /**
     * Get this device
     *
     * @param callback Notified of result
     */
    public void getCurrentDevice(Callback<Device> callback) {
        service.getCurrentDevice(new WrappedCallback<>(callback));
    }

    /**
     * Get this device
     *
     * @return Observable of this device
     */
    public Observable<Device> getCurrentDevice() {
        return service.getCurrentDevice();
    }

    /**
     * List devices
     *
     * @param callback Notified of result
     */
    public void listDevices(Callback<List<Device>> callback) {
        service.listDevices(new WrappedCallback<>(callback));
    }

    /**
     * List devices
     *
     * @return Observable of devices
     */
    public Observable<List<Device>> listDevices() {
        return service.listDevices();
    }

    /**
     * List devices
     *
     * @param tags        Return only devices with these tags
     * @param tagOperator How the tags combine, {@link com.bratevel.contexthub.sdk.model.TagOperator}
     * @param alias       Return only devices whose alias matches this expression
     * @param latitude    Latitude for which to search
     * @param longitude   Longitude for which to search
     * @param radius      Return devices within this distance of the latitude and longitude
     * @param callback    Notified of result
     */
    public void listDevices(String[] tags, String tagOperator, String alias, double latitude, double longitude, int radius, Callback<List<Device>> callback) {
        service.listDevices(tags, tagOperator, alias, latitude, longitude, radius, new WrappedCallback<>(callback));
    }

    /**
     * List devices
     *
     * @param tags        Return only devices with these tags
     * @param tagOperator How the tags combine, {@link com.bratevel.contexthub.sdk.model.TagOperator}
     * @param alias       Return only devices whose alias matches this expression
     * @param latitude    Latitude for which to search
     * @param longitude   Longitude for which to search
     * @param radius      Return devices within this distance of the latitude and longitude
     * @return Observable of devices
     */
    public Observable<List<Device>> listDevices(String[] tags, String tagOperator, String alias, double latitude, double longitude, int radius) {
        return service.listDevices(tags, tagOperator, alias, latitude, longitude, radius);
    }

    /**
     * Get a particular device
     *
     * @param deviceId Device ID
     * @param callback Notified of result
     */
    public void getDevice(String deviceId, Callback<Device> callback) {
        service.getDevice(deviceId, new WrappedCallback<>(callback));
    }

    /**
     * Get a particular device
     *
     * @param deviceId Device ID
     * @return Observable of the desired device
     */
    public Observable<Device> getDevice(String deviceId) {
        return service.getDevice(deviceId);
    }

    /**
     * Update a device
     *
     * @param deviceId Device ID
     * @param device   Device attributes to update
     * @param callback Notified of result
     */
    public void updateDevice(String deviceId, Device device, Callback<Device> callback) {
        service.updateDevice(deviceId, device, new WrappedCallback<>(callback));
    }

    /**
     * Update a device
     *
     * @param deviceId Device ID
     * @param device   Device attributes to update
     * @return Observable of the updated device
     */
    public Observable<Device> updateDevice(String deviceId, Device device) {
        return service.updateDevice(deviceId, device);
    }
}
