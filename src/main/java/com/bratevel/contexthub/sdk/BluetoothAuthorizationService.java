/*
 * Once the bluetooth_authorization element is wanted, keeps a broadcast receiver registered for
 * the Bluetooth adapter's state changes. addContextInfo attaches the current Bluetooth
 * authorization to an event's context JSON under that element name. One instance, created on
 * first use, is shared.
 */
package com.bratevel.contexthub.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.manifest.ElementServiceInterface;
import com.bratevel.contexthub.sdk.receiver.BluetoothAuthorizationReceiver;
import com.bratevel.contexthub.sdk.util.ContextInfoUtils;

import org.json.JSONObject;

/*
 * Element service that returns bluetooth authorization status for context data
 *
 */
public final class BluetoothAuthorizationService implements ElementServiceInterface {
    private static final String TAG = BluetoothAuthorizationService.class.getCanonicalName();

    private static BluetoothAuthorizationService instance;

    private final BroadcastReceiver bluetoothAuthorizationReceiver;

    private ContextHub mContextHub;

    private boolean mRegisteredBluetoothAuthReceiver;

    private BluetoothAuthorizationService(ContextHub contextHub) {
        bluetoothAuthorizationReceiver = new BluetoothAuthorizationReceiver("bluetooth_authorization");
        mContextHub = contextHub;
        mContextHub.inject(this);
    }

    /**
     * Gets the shared instance, creating it on first use.
     */
    public static BluetoothAuthorizationService getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new BluetoothAuthorizationService(contextHub);
        }

        return instance;
    }

    /**
     * @return always true
     */
    @Override
    public boolean requestServiceAuthorizationForElement(String element) {
        return true;
    }

    public void startListeningForContextEvents(String[] contextHubParams) {
        for (String param : contextHubParams) {
            if ("bluetooth_authorization".equals(param)) {
                requestBluetoothAuthorizationUpdates();
            }
        }
    }

    private void requestBluetoothAuthorizationUpdates() {
        if (!mRegisteredBluetoothAuthReceiver) {
            mRegisteredBluetoothAuthReceiver = true;
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContextHub.getContext().registerReceiver(bluetoothAuthorizationReceiver, intentFilter);
        }
    }

    @Override
    public void addContextInfo(String element, JSONObject contextInfo) {
        try {
            if (element.equals("bluetooth_authorization")) {
                ContextInfoUtils contextInfoUtils = new ContextInfoUtils(mContextHub);
                JSONObject authorization = contextInfoUtils.getContextInfoForBluetoothAuthorization();
                contextInfo.put("bluetooth_authorization", authorization);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex.toString());
        }
    }
}
