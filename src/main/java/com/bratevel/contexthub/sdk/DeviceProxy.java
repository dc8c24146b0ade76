package com.bratevel.contexthub.sdk;

import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Device;

/**
 * Proxy to the device REST APIs
 */
public class DeviceProxy extends BaseProxy {

    public DeviceProxy(@NonNull ContextHub contextHub) {
        super(contextHub);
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
}
