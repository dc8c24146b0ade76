// Stand-in for Google Cloud Messaging's client. Message intents are told apart as GCM would tell
// them; registering makes a registration id on this device for the sender and keeps it, so the
// sender gets the same id each time.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String getMessageType(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String sender = senderIds[0];
        SharedPreferences prefs = mContext.getSharedPreferences("gcm_registrations", Context.MODE_PRIVATE);
        String registrationId = prefs.getString(sender, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            prefs.edit().putString(sender, registrationId).commit();
        }
        return registrationId;
    }
}
