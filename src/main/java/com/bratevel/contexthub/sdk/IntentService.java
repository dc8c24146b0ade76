/*
 * Handles each incoming intent on Android's IntentService worker thread by choosing one of three
 * kinds in a fixed order: a GCM message, an activity recognition result, or a timestamp request.
 * The first match wins and any other intent is ignored. The constructor injects the
 * GeofenceMonitor, which only the activity recognition handler receives.
 */
package com.bratevel.contexthub.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.bratevel.contexthub.sdk.intents.handlers.MotionIntentHandler;
import com.bratevel.contexthub.sdk.push.GcmIntentHandler;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.ActivityRecognitionResult;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * IntentService for GCM messages, activity recognition results and timestamp events
 */
public class IntentService extends android.app.IntentService {
    private static final String TAG = IntentService.class.getCanonicalName();

    @Inject
    GeofenceMonitor geofenceMonitor;

    public IntentService() {
        super(TAG);
        ContextHub.getInstance(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // GCM is tested first, so an intent with a GCM message type is handled only as GCM.
        if (messageType != null) {
            GcmIntentHandler.handleIntent(this, intent);
        } else if (ActivityRecognitionResult.hasResult(intent)) {
            MotionIntentHandler.handleIntent(this, intent, geofenceMonitor);
        } else if (isTimestampEvent(intent)) {
            // A timestamp request becomes a timestamp event with an empty JSON payload.
            SensorPipelineEvent event = new SensorPipelineEvent("timestamp", new JSONObject());
            ContextHub.getInstance(this).getBus().post(event);
        }
    }

    /**
     * Check if intent is for time stamp event
     *
     * @return true if intent is for time stamp event, false if not
     */
    private boolean isTimestampEvent(Intent intent) {
        // True only when the extras hold event_type equal to timestamp; no extras, no key or any
        // other value gives false.
        Bundle extras = intent.getExtras();

        if (extras != null) {
            String eventType = extras.getString("event_type");

            if (eventType != null && eventType.equals("timestamp")) {
                return true;
            }
        }

        return false;
    }
}
