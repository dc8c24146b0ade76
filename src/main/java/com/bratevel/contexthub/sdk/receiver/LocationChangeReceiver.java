/*
 * Handles location broadcasts by taking the Location stored under the fused provider's
 * KEY_LOCATION_CHANGED extra and passing it to the shared LocationService; a broadcast without
 * that extra is ignored.
 */
package com.bratevel.contexthub.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.bratevel.contexthub.sdk.LocationService;
import com.google.android.gms.location.FusedLocationProviderApi;

/**
 * Broadcast Receiver for the location updates that the fused location provider delivers.
 */
public class LocationChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra(FusedLocationProviderApi.KEY_LOCATION_CHANGED);
        if (location != null) {
            LocationService.getInstance(context).handleLocationChange(location);
        }
    }
}
