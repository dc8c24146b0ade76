// Stand-in for Google Play services' DetectedActivity: an activity type with a confidence in percent.
package com.google.android.gms.location;

import java.io.Serializable;

/**
 * Serializable so it can travel inside a serialized result; Google's class is a Parcelable.
 */
public final class DetectedActivity implements Serializable {
    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
    public static final int ON_FOOT = 2;
    public static final int STILL = 3;
    public static final int UNKNOWN = 4;
    public static final int TILTING = 5;
    public static final int WALKING = 7;
    public static final int RUNNING = 8;

    private final int mType;
    private final int mConfidence;

    public DetectedActivity(int type, int confidence) {
        mType = type;
        mConfidence = confidence;
    }

    public int getType() {
        return mType;
    }

    public int getConfidence() {
        return mConfidence;
    }
}
