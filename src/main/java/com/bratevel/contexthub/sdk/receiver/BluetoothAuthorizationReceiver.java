/*
 * Turns each broadcast it receives into a sensor pipeline event: it gathers the current Bluetooth
 * authorization context through ContextInfoUtils and posts it on the ContextHub event bus.
 */
package com.bratevel.contexthub.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.SensorPipelineEvent;
import com.bratevel.contexthub.sdk.util.ContextInfoUtils;

import org.json.JSONObject;

/**
 * Broadcast Receiver for receiving bluetooth adapter state changes. Adds contextual information to
 * the logged sensor change events.
 */
public class BluetoothAuthorizationReceiver extends BroadcastReceiver {
    private static final String TAG = BluetoothAuthorizationReceiver.class.getCanonicalName();

    /**
     * Event name attached to every event this receiver posts; it is fixed at construction, so one
     * receiver instance always reports under one label.
     */
    private final String mBluetoothAuthorization;

    public BluetoothAuthorizationReceiver(final String bluetoothAuthorization) {
        mBluetoothAuthorization = bluetoothAuthorization;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ContextHub contextHub = ContextHub.getInstance(context);
        final ContextInfoUtils contextInfoUtils = new ContextInfoUtils(contextHub);
        // The incoming intent is never read; the context snapshot is built fresh from ContextHub
        // each time a broadcast arrives.
        final JSONObject jsonObject = contextInfoUtils.getContextInfoForBluetoothAuthorization();

        contextHub.getBus().post(new SensorPipelineEvent(mBluetoothAuthorization, jsonObject));
    }
}
