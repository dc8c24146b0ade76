/*
 * Target of the geofence transition PendingIntent: hands each intent to the GeofenceMonitor.
 */
package com.bratevel.contexthub.sdk.service;

import android.app.IntentService;
import android.content.Intent;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.GeofenceMonitor;

import javax.inject.Inject;

public class ContextHubBackgroundService extends IntentService {
    private static final String TAG = ContextHubBackgroundService.class.getCanonicalName();

    /**
     * This is null until onCreate injects it; onHandleIntent relies on onCreate having run first,
     * which the IntentService lifecycle ensures.
     */
    @Inject
    GeofenceMonitor geofenceMonitor;

    public ContextHubBackgroundService() {
        // The canonical class name becomes the name of the IntentService worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance creates and starts the SDK if it does not exist yet, so this service gets
        // its object graph even when it is launched before the app has initialized the SDK.
        ContextHub.getInstance(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        geofenceMonitor.handleGeofenceIntent(this, intent);
    }
}
