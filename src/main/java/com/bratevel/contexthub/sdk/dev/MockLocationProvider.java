/*
 * Points the device's fused location at chosen coordinates for development. Construction injects
 * the Play services client and location API through ContextHub, registers a broadcast to
 * LocationChangeReceiver for significant-change location updates, then applies the default mock
 * position. Each mock update first enables mock mode and only after that succeeds pushes the
 * location, reporting either failure with a toast.
 */
package com.bratevel.contexthub.sdk.dev;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.location.LocationRequestFactory;
import com.bratevel.contexthub.sdk.receiver.LocationChangeReceiver;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

public class MockLocationProvider {
    private static final String TAG = MockLocationProvider.class.getCanonicalName();

    /**
     * Default position applied by the constructor.
     */
    public static final LatLng LOCATION_BRATEVEL_WOODWAY = new LatLng(29.763638, -95.461873);

    @Inject
    GoogleApiClient googleApiClient;
    @Inject
    FusedLocationProviderApi fusedLocationApi;

    private final Context mContext;

    public MockLocationProvider(Context context) {
        mContext = context;
        ContextHub contextHub = ContextHub.getInstance(context);
        // Injection must come before the location calls below, since googleApiClient and
        // fusedLocationApi stay null until it runs.
        contextHub.inject(this);

        // The broadcast uses request code 0 with FLAG_CANCEL_CURRENT, so any earlier matching
        // pending intent is cancelled and replaced rather than reused.
        Intent locationChangeIntent = new Intent(contextHub.getContext(), LocationChangeReceiver.class);

        // Create pending intent to pass to receiver when location changes
        PendingIntent locationChangePendingIntent = PendingIntent.getBroadcast(contextHub.getContext(),
                0,
                locationChangeIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Request location updates based on significant changes
        fusedLocationApi.requestLocationUpdates(googleApiClient, LocationRequestFactory
                .getLocationRequestForSignificantChanges(), locationChangePendingIntent);

        setMockLocation(LOCATION_BRATEVEL_WOODWAY);
    }

    /**
     * Can be called again to move the mock position; each call re-enables mock mode before setting
     * the location.
     */
    public void setMockLocation(@NonNull LatLng coordinates) {
        final Location mockLocation = buildLocation(coordinates);
        setMockLocation(mockLocation, googleApiClient);
    }

    private void setMockLocation(@NonNull final Location mockLocation, @NonNull final GoogleApiClient googleApiClient) {
        PendingResult<Status> mockModeResult = fusedLocationApi.setMockMode(googleApiClient, true);
        // The location is pushed only inside the mock-mode callback, because setMockLocation is
        // rejected unless mock mode is already on.
        mockModeResult.setResultCallback(status -> {
            if (status.isSuccess()) {
                Log.v(TAG, "Mock mode set");
                PendingResult<Status> mockLocationResult = fusedLocationApi.setMockLocation(googleApiClient, mockLocation);
                mockLocationResult.setResultCallback(locationStatus -> {
                    if (!locationStatus.isSuccess()) {
                        Toast.makeText(mContext, "Mock location not set!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d(TAG, "Mock location set");
                    }
                });
            } else {
                Toast.makeText(mContext, "Mock mode not set!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @NonNull
    public static Location buildLocation(@NonNull LatLng coordinates) {
        Location mockLocation = new Location("fused");
        mockLocation.setLatitude(coordinates.latitude);
        mockLocation.setLongitude(coordinates.longitude);
        // elapsedRealtimeNanos exists only from API 17, so older devices get just the wall-clock
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        mockLocation.setTime(System.currentTimeMillis());
        // Accuracy is in meters, so this reports a 3 m radius.
        mockLocation.setAccuracy(3.0f);

        return mockLocation;
    }
}
