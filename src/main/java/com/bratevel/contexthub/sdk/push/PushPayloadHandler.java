package com.bratevel.contexthub.sdk.push;

import android.content.Context;
import android.os.Bundle;

/**
 * Implement this interface to do custom logic when getting a push notification
 */
public interface PushPayloadHandler {
    /**
     * Do custom logic when you receive a notification.
     *
     * @param context        The context of the application.
     * @param extrasPayload key,value pair that we are receiving from gcm.
     */
    void handlePushPayload(Context context, Bundle extrasPayload);
}
