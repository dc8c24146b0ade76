package com.bratevel.contexthub.sdk.intents.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.GeofenceMonitor;
import com.bratevel.contexthub.sdk.SensorPipelineEvent;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.json.JSONObject;

/**
 * Records the user's most probable activity and reacts only when it changes.
 */
public class MotionIntentHandler {

    private final static String TAG = "ActivityRecognition";

    private static final String SHARED_PREFERENCES =
            "com.bratevel.contexthub.sdk.activityrecognition.SHARED_PREFERENCES";

    private static final String KEY_PREVIOUS_ACTIVITY_TYPE =
            "com.bratevel.contexthub.sdk.activityrecognition.KEY_PREVIOUS_ACTIVITY_TYPE";

    public static void handleIntent(Context context, Intent intent, GeofenceMonitor geofenceMonitor) {

        Log.d(TAG, "onHandleIntent");

        // If the intent contains an update
        if (ActivityRecognitionResult.hasResult(intent)) {

            // Get the update
            ActivityRecognitionResult activityRecognitionResult = ActivityRecognitionResult.extractResult(intent);

            // Get the most probable activity from the list of activities in the update
            DetectedActivity mostProbableActivity = activityRecognitionResult.getMostProbableActivity();

            // Get the confidence % of the most probable activity
            int confidence = mostProbableActivity.getConfidence();

            // Get the type. Types are defined as static variables in the DetectedActivity class.
            // The other available types are:
            // RUNNING, STILL, TILTING, WALKING, and UNKNOWN
            int activityType = mostProbableActivity.getType();

            // If the confidence of the recognized activity is high enough
            if (confidence >= 50) {
                // Only results with a confidence of at least 50 percent are logged and stored.
                Log.d(TAG, "Detected Activity is : " + getNameFromType(activityType));

                // Get last recorded user activity
                SharedPreferences prefs = context.getApplicationContext()
                        .getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);


                // Writes and reinitialization happen only on a change, so repeated identical
                // results do nothing.
                if (activityChanged(prefs, activityType)) {

                    // Update new user activity
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(KEY_PREVIOUS_ACTIVITY_TYPE, activityType);
                    // commit writes synchronously, so the next intent compares against the new
                    // value.
                    editor.commit();

                    Log.d(TAG, "Initializing ContextHub...");

                    // Called only for its side effect of creating the singleton; the returned
                    // instance is not used.
                    ContextHub.getInstance(context);

                    Log.d(TAG, "Requesting location updates based on activity type...");
                }
            }
        }
    }

    private static void sendNotification(ContextHub contextHub, String activityType) {
        contextHub.getBus().post(new SensorPipelineEvent(activityType, new JSONObject()));
    }

    private static boolean activityChanged(SharedPreferences prefs, final int newActivity) {
        // When nothing is stored, UNKNOWN is used as the previous type, so a first result of type
        // UNKNOWN counts as unchanged.
        final int activityNotSet = DetectedActivity.UNKNOWN;
        final int oldActivity = prefs.getInt(KEY_PREVIOUS_ACTIVITY_TYPE, activityNotSet);

        return oldActivity != newActivity;
    }

    private boolean isMoving(int activityType) {
        switch (activityType) {
            case DetectedActivity.IN_VEHICLE:
            case DetectedActivity.ON_BICYCLE:
            case DetectedActivity.ON_FOOT:
            case DetectedActivity.WALKING:
            case DetectedActivity.RUNNING:
                return true;

            case DetectedActivity.STILL:
            case DetectedActivity.UNKNOWN:
            case DetectedActivity.TILTING:
                return false;
        }

        // Types not listed above count as moving.
        return true;
    }

    /**
     * Map detected activity types to strings
     *
     * @param activityType The detected activity type
     * @return A user-readable name for the type
     */
    private static String getNameFromType(int activityType) {
        // WALKING and RUNNING have no case and fall through to "unknown".
        switch (activityType) {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.UNKNOWN:
                return "unknown";
            case DetectedActivity.TILTING:
                return "tilting";
        }
        return "unknown";
    }
}
