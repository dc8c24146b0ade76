package com.bratevel.contexthub.sdk.location;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

/**
 * Builds {@link com.google.android.gms.location.LocationRequest} for specific activity or situation.
 * <p/>
 * Locations are requested with different criteria based on an activity that detected with
 * {@link com.google.android.gms.location.ActivityRecognitionApi}.
 * <p/>
 * Location updates with {@link com.google.android.gms.location.DetectedActivity#IN_VEHICLE} are requested with
 * shorter interval and larger displacement.
 * <p/>
 * Location updates for {@link com.google.android.gms.location.DetectedActivity#ON_FOOT} are requested
 * with longer interval and smaller displacement.
 */
public class LocationRequestFactory {

    /**
     * Fallback interval in milliseconds, used only by the significant-change request (10 s,
     * fastest 5 s).
     */
    private static final int DEFAULT_INTERVAL = 10000;
    private static final int DEFAULT_FASTEST_INTERVAL = 5000;

    /**
     * Smallest displacements are in meters; updates closer than this to the last delivered
     * location are suppressed.
     */
    private static final int SMALLEST_DISPLACEMENT_VEHICLE = 250;
    private static final int SMALLEST_DISPLACEMENT_BICYCLE = 30;
    private static final int SMALLEST_DISPLACEMENT_FOOT = 10;
    /**
     * Zero means no displacement filter, so still devices are limited by the long intervals alone.
     */
    private static final int SMALLEST_DISPLACEMENT_STILL = 0;

    /**
     * 1000 m pairs with low-power priority so that only large moves are reported.
     */
    private static final int SMALLEST_DISPLACEMENT_SIGNIFICANT = 1000;

    /**
     * Each activity has a desired interval with a fastest interval below it, e.g. vehicle 120000
     * ms and 60000 ms; keep fastest at or below desired.
     */
    private static final long DEFAULT_INTERVAL_VEHICLE = TimeUnit.MINUTES.toMillis(2);
    private static final long FASTEST_INTERVAL_VEHICLE = TimeUnit.MINUTES.toMillis(1);

    private static final long DEFAULT_INTERVAL_BICYCLE = TimeUnit.MINUTES.toMillis(5);
    private static final long FASTEST_INTERVAL_BICYCLE = TimeUnit.MINUTES.toMillis(3);

    private static final long DEFAULT_INTERVAL_FOOT = TimeUnit.MINUTES.toMillis(10);
    private static final long FASTEST_INTERVAL_FOOT = TimeUnit.MINUTES.toMillis(6);

    /**
     * Still requests wait 3600000 ms, with bursts from other requesters capped at 1800000 ms.
     */
    private static final long DEFAULT_INTERVAL_STILL = TimeUnit.HOURS.toMillis(1);
    private static final long FASTEST_INTERVAL_STILL = TimeUnit.MINUTES.toMillis(30);

    private LocationRequestFactory() {
    }

    /**
     * Returns {@link com.google.android.gms.location.LocationRequest} for specified activity type.
     *
     * @param activity detected activity, one of activity constants, for example
     *                 {@link com.google.android.gms.location.DetectedActivity#IN_VEHICLE}
     * @return location request
     */
    public static LocationRequest getLocationRequestForActivityType(int activity) {
        LocationRequest request;
        // Every branch uses high accuracy; only the timing and the displacement differ per
        // activity.
        switch (activity) {
            case DetectedActivity.ON_BICYCLE:
                request = buildLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY,
                        DEFAULT_INTERVAL_BICYCLE, FASTEST_INTERVAL_BICYCLE, SMALLEST_DISPLACEMENT_BICYCLE);
                break;
            case DetectedActivity.IN_VEHICLE:
                request = buildLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY,
                        DEFAULT_INTERVAL_VEHICLE, FASTEST_INTERVAL_VEHICLE, SMALLEST_DISPLACEMENT_VEHICLE);
                break;
            case DetectedActivity.ON_FOOT:
                request = buildLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY,
                        DEFAULT_INTERVAL_FOOT, FASTEST_INTERVAL_FOOT, SMALLEST_DISPLACEMENT_FOOT);
                break;
            // Any activity without its own case, including unknown codes, gets the still profile.
            default:
                request = buildLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY,
                        DEFAULT_INTERVAL_STILL, FASTEST_INTERVAL_STILL, SMALLEST_DISPLACEMENT_STILL);
                break;
        }
        return request;
    }

    /**
     * Returns {@link com.google.android.gms.location.LocationRequest} which is built
     * for significant location changes only.
     * <p/>
     * This {@link com.google.android.gms.location.LocationRequest} is based on a
     * priority {@link com.google.android.gms.location.LocationRequest#PRIORITY_LOW_POWER}
     * and a large smallest displacement.
     *
     * @return location request
     */
    public static LocationRequest getLocationRequestForSignificantChanges() {
        // Unlike the per-activity requests this one uses low-power priority with the short default
        // intervals; the 1000 m displacement is what keeps updates rare.
        return LocationRequest.create()
                .setInterval(DEFAULT_INTERVAL)
                .setFastestInterval(DEFAULT_FASTEST_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setSmallestDisplacement(SMALLEST_DISPLACEMENT_SIGNIFICANT);
    }

    /**
     * The displacement arrives as float because the setter takes meters as a float; the int
     * constants widen without loss.
     */
    private static LocationRequest buildLocationRequest(int priority, long interval, long fastestInterval, float smallestDisplacement) {
        return LocationRequest.create()
                .setPriority(priority)
                .setInterval(interval)
                .setFastestInterval(fastestInterval)
                .setSmallestDisplacement(smallestDisplacement);
    }
}
