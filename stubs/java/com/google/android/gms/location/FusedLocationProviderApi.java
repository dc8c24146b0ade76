// Stand-in for Google Play services' FusedLocationProviderApi. There is no location hardware here:
// a location set in mock mode becomes the last location and is sent, under KEY_LOCATION_CHANGED, to
// every PendingIntent that updates are requested with.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FusedLocationProviderApi {
    public static final String KEY_LOCATION_CHANGED = "com.google.android.location.LOCATION";

    // The status code of a call that is not allowed, here a mock location outside mock mode.
    private static final int ERROR = 13;

    private final List<PendingIntent> mRequests = new ArrayList<>();
    private boolean mMockMode;
    private Location mLastLocation;

    FusedLocationProviderApi() {
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        // A new request replaces the one made with the same PendingIntent.
        mRequests.remove(callbackIntent);
        mRequests.add(callbackIntent);
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        if (callbackIntent == null) {
            throw new NullPointerException("PendingIntent can not be null");
        }
        mRequests.remove(callbackIntent);
        return new PendingResult<>(new Status(0));
    }

    public Location getLastLocation(GoogleApiClient client) {
        return mLastLocation;
    }

    public PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
        mMockMode = isMockMode;
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation) {
        if (!mMockMode) {
            return new PendingResult<>(new Status(ERROR));
        }
        mLastLocation = mockLocation;
        for (Iterator<PendingIntent> it = mRequests.iterator(); it.hasNext(); ) {
            Intent intent = new Intent().putExtra(KEY_LOCATION_CHANGED, new Location(mockLocation));
            try {
                it.next().send(client.getContext(), 0, intent);
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent can take no more updates.
                it.remove();
            }
        }
        return new PendingResult<>(new Status(0));
    }
}
