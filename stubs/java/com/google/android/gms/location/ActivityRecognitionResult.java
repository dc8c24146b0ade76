// Stand-in for Google Play services' ActivityRecognitionResult: the result an activity update
// carries in its intent, under EXTRA_RESULT.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;

/**
 * Serializable here, and read back as a serializable extra; Google's result is a Parcelable.
 */
public final class ActivityRecognitionResult implements Serializable {
    public static final String EXTRA_RESULT = "com.google.android.gms.location.EXTRA_ACTIVITY_RESULT";

    private final DetectedActivity mMostProbableActivity;

    public ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
        mMostProbableActivity = mostProbableActivity;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_RESULT);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA_RESULT) : null;
    }

    public DetectedActivity getMostProbableActivity() {
        return mMostProbableActivity;
    }
}
