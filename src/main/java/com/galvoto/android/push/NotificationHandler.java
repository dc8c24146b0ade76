/*
 * Turns one push payload into a system notification. The payload's extras are copied onto an
 * intent for LandingActivity and wrapped in a PendingIntent. The payload's "data" string becomes
 * both the collapsed text and the expanded big text.
 */
package com.galvoto.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bratevel.contexthub.sdk.push.PushPayloadHandler;
import com.galvoto.android.LandingActivity;
import com.galvoto.android.R;

/**
 * Shows each push as a notification titled with the app name, with the push's "data" text, that
 * opens the home screen with the push's extras.
 */
public class NotificationHandler implements PushPayloadHandler {

    /**
     * One fixed id, so each new push replaces the notification already shown instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void handlePushPayload(Context context, Bundle extrasPayload) {
        Intent intent = new Intent(context, LandingActivity.class);
        intent.putExtras(extrasPayload);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches this one, so a tap
        // carries this push's extras and not a previous push's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String message = extrasPayload.getString("data");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContentIntent(contentIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
