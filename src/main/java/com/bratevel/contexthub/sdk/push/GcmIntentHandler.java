package com.bratevel.contexthub.sdk.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bratevel.contexthub.sdk.R;
import com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles notifications coming from GCM
 */
public final class GcmIntentHandler {
    private static final String TAG = "CGGcmIntentHandler";

    private static final int NOTIFICATION_ID = 1;
    private static final String KEY_CONTEXTHUB = "context_hub";

    private GcmIntentHandler() {
        // to prevent instantiation
        throw new AssertionError();
    }

    /**
     * Handles the intent from GCM
     *
     * @param context Android context
     * @param intent  {@code Intent} sent from GCM
     */
    public static void handleIntent(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Unparcelling happens here, so an empty or absent extras bundle skips every branch, but
        // the wakeful intent is still completed below either way.
        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             *
             */
            switch (messageType) {
                case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
                    Log.d(TAG, "Send error: " + extras);
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
                    Log.d(TAG, "Deleted messages on server: " + extras.toString());
                    // If it's a regular GCM message, do some work.
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
                    // The context_hub key is handled before and independently of the payload
                    // handler, so subscription changes are processed even when the app supplies
                    // its own handler.
                    if (extras.containsKey(KEY_CONTEXTHUB))
                        SubscriptionChangeHandler.getInstance(context).handle(extras.getString(KEY_CONTEXTHUB));
                    // A registered payload handler replaces the default notification entirely;
                    // without Push.init nothing is handed to an app handler.
                    if (Push.getInstance() != null && Push.getInstance().pushPayloadHandler != null)
                        Push.getInstance().pushPayloadHandler.handlePushPayload(context, extras);
                    else
                        sendNotification(context, extras);
                    break;
                default:
                    break;
            }
        }
        // Go to sleep till another message is received
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private static void sendNotification(Context context, Bundle bundle) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without an activity class no notification is shown at all, since there is nothing for it
        // to open.
        if (Push.getInstance() != null && Push.getInstance().activityClass != null) {
            // Create an Intent for the specific activity to be opened when the notification is clicked
            Intent respondingActivityIntent = new Intent(context, Push.getInstance().activityClass);
            // add the bundle to the intent as extras
            respondingActivityIntent.putExtras(bundle);

            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // activity receives the extras of the latest push only.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, respondingActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The text shown comes only from the "data" extra; if it is absent the notification
            // has a title but no body.
            String message = bundle.getString("data");

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setAutoCancel(true)
                            .setContentTitle(getApplicationName(context))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentText(message)
                            .setContentIntent(contentIntent);

            // The NOTIFICATION_ID allows you to update the notification later on.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Falls back to an empty title when the package cannot be looked up.
     */
    private static String getApplicationName(Context context) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        // The cast assumes the label is a String; a styled CharSequence label would make this cast
        // fail.
        return (String) (applicationInfo == null ? "" : pm.getApplicationLabel(applicationInfo));
    }
}
