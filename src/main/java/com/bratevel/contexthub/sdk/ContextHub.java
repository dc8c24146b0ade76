package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.di.Modules;
import com.bratevel.contexthub.sdk.manifest.ElementManifestProvider;
import com.bratevel.contexthub.sdk.receiver.BatteryChangedReceiver;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.UUID;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * Entry point of the SDK: holds the app id, the device id, the event bus and the object graph.
 */
public class ContextHub {
    private static final String TAG = "ContextHub";
    private static final String APP_ID_KEY = "com.bratevel.contexthub.sdk.APP_ID";
    private static final String DEVICE_ID_KEY = "device_id";

    private static ContextHub instance;

    private final Context context;
    private final Bus bus;
    private final ObjectGraph objectGraph;
    private String appId;
    private String deviceId;

    @Inject
    GoogleApiClient googleApiClient;

    /**
     * Initializes the SDK; call from Application.onCreate.
     */
    public static void init(@NonNull Context context) {
        getInstance(context);
    }

    /**
     * Gets the shared instance, creating and starting it on first use.
     */
    public static ContextHub getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ContextHub(context.getApplicationContext());
            instance.start();
        }
        return instance;
    }

    private ContextHub(Context context) {
        this.context = context;
        // Receivers and background threads post too, so the bus accepts any thread.
        bus = new Bus(ThreadEnforcer.ANY);
        objectGraph = ObjectGraph.create(Modules.list(this));
    }

    private void start() {
        inject(this);
        SensorPipeline.getInstance(this);
        googleApiClient.connect();
        ElementManifestProvider.getInstance(this);
        context.registerReceiver(new BatteryChangedReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app id set in the app's manifest meta-data.
     */
    public String getAppId() {
        if (appId == null) {
            try {
                appId = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(APP_ID_KEY);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Could not read the app id: " + e.toString());
            }
        }
        return appId;
    }

    /**
     * A device id made on first use and kept in local storage.
     */
    public String getDeviceID() {
        if (deviceId == null) {
            LocalStorageUtils localStorageUtils = LocalStorageUtils.getInstance(context);
            deviceId = localStorageUtils.get(DEVICE_ID_KEY);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                localStorageUtils.put(DEVICE_ID_KEY, deviceId);
            }
        }
        return deviceId;
    }

    public Bus getBus() {
        return bus;
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
