/*
 * Reads the device's current location-provider and Bluetooth state into small JSON objects, each
 * tagged with the SDK's device id; BluetoothAuthorizationService puts the Bluetooth one into event
 * context. Each call builds a new object from live state, and nothing is cached between calls.
 */
package com.bratevel.contexthub.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.bratevel.contexthub.sdk.ContextHub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the context JSON of the authorization events from the device's current state.
 */
public class ContextInfoUtils {
    private static final String TAG = ContextInfoUtils.class.getCanonicalName();

    private final ContextHub mContextHub;

    public ContextInfoUtils(ContextHub contextHub) {
        mContextHub = contextHub;
    }

    /**
     * Whether the GPS and network location providers are enabled.
     */
    public JSONObject getContextInfoForLocationAuthorization() {
        LocationManager locationManager = (LocationManager) mContextHub.getContext().getSystemService(Context.LOCATION_SERVICE);
        JSONObject contextInfo = new JSONObject();

        // If put throws a JSONException, the object keeps whatever keys were added before the
        // failure, so the caller gets a partial object rather than an error.
        try {
            contextInfo.put("device_id", mContextHub.getDeviceID());
            contextInfo.put("gps_enabled", locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            contextInfo.put("network_enabled", locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        } catch (JSONException e) {
            Log.e(TAG, "Exception: " + e.toString());
        }

        return contextInfo;
    }

    /**
     * Whether the device has a Bluetooth adapter and whether it is on.
     */
    public JSONObject getContextInfoForBluetoothAuthorization() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        JSONObject contextInfo = new JSONObject();

        try {
            contextInfo.put("device_id", mContextHub.getDeviceID());
            // A null default adapter means the device has no Bluetooth; then both flags are false,
            // and the && keeps isEnabled from being called on null.
            contextInfo.put("bluetooth_available", bluetoothAdapter != null);
            contextInfo.put("bluetooth_enabled", bluetoothAdapter != null && bluetoothAdapter.isEnabled());
        } catch (JSONException e) {
            Log.e(TAG, "Exception: " + e.toString());
        }

        return contextInfo;
    }
}
