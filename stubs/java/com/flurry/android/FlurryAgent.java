// Stand-in for the Flurry analytics agent: an analytics service does nothing the app can see, so
// this only logs the sessions and events it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "Session started: " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "Session ended: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, "Event: " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "Event: " + eventId + " " + parameters);
    }
}
