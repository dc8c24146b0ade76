/*
 * Sends a GCM receive broadcast through the Robolectric application, runs the service the receiver
 * starts, and checks the notification it posts and the screen its tap opens.
 */
package com.galvoto.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratevel.contexthub.sdk.IntentService;
import com.galvoto.android.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    @Test
    public void aGcmMessageBecomesANotificationThatOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The GCM receive action with the app's package as category; the message text travels in
        // the 'data' extra.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("data", "Kick-off in one hour"));
        // Delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and runs one start command itself.
        Robolectric.buildService(IntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for up to 5 s (100 × 50 ms) because the notification is posted from the service's
        // worker thread.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(50); // the service's worker thread
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Galvoto", shadowOf(notification).getContentTitle());
        assertEquals("Kick-off in one hour", shadowOf(notification).getContentText());
        // The tap intent targets LandingActivity and carries the message text on in its 'data'
        // extra.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Kick-off in one hour", opens.getStringExtra("data"));
    }
}
