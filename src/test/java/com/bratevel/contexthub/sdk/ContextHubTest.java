/*
 * Runs ContextHub end to end against the stub server. The tests cover setup from a manifest, event
 * delivery with the attached device context, and push registration. Each test calls start from
 * ContextHubTestCase and then waits on what the server logged or what the SDK stored.
 */
package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.bratevel.contexthub.sdk.data.GeofenceStorage;
import com.bratevel.contexthub.sdk.model.Device;
import com.bratevel.contexthub.sdk.push.Push;
import com.bratevel.contexthub.sdk.receiver.BluetoothAuthorizationReceiver;
import com.bratevel.contexthub.sdk.receiver.LocationAuthorizationReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

public class ContextHubTest extends ContextHubTestCase {

    @Test
    public void initKeepsTheDeviceIdReadsTheAppIdAndStartsTheManifestsServices() throws Exception {
        // The manifest lists the services to run and the context events to listen for, and the
        // geofence file gives the server one fence to return.
        ContextHub contextHub = start("manifest.json", "{\"uuid\": \"m1\", \"name\": \"Club\","
                        + " \"services\": [\"location\", \"geofence\", \"location_authorization\", \"bluetooth_authorization\"],"
                        + " \"context_events\": [\"geofence_in\", \"location_authorization\", \"bluetooth_authorization\"]}",
                "geofences.json", "[{\"id\": 4, \"name\": \"Gate\", \"latitude\": 1.5, \"longitude\": 2.5, \"radius\": 80}]");
        String deviceId = contextHub.getDeviceID();
        assertEquals("galvoto-android", contextHub.getAppId());

        // Listing geofence_in makes the location service fetch the geofences and monitor them.
        final GeofenceStorage storage = new GeofenceStorage(app);
        // Fetching and storing the geofences is asynchronous, so the test polls until the first
        // one appears.
        await(() -> !storage.loadMonitoredGeofences().isEmpty());
        assertEquals("Gate", storage.loadMonitoredGeofences().get(0).getName());
        // Collects the classes of every registered receiver, which shows that the authorization
        // services from the manifest registered theirs.
        List<Class<?>> receivers = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.broadcastReceiver.getClass());
        }
        assertTrue(receivers.contains(LocationAuthorizationReceiver.class));
        assertTrue(receivers.contains(BluetoothAuthorizationReceiver.class));

        // Clearing the singleton makes getInstance build a new ContextHub. An equal device id
        // shows the id outlives the instance that created it.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
        assertEquals(deviceId, ContextHub.getInstance(app).getDeviceID());
    }

    @Test
    public void busEventsReachTheServerWithTheirContextUnlessAListenerHoldsThem() throws Exception {
        ContextHub contextHub = start();
        // The battery level is broadcast and the main looper drained before any event is posted.
        // The battery context sent later then reports 57, as the string "57".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        shadowOf(Looper.getMainLooper()).idle();
        SensorPipeline.getInstance(contextHub).addSensorPipelineEventListener(new SensorPipelineListener() {
            public void onEventReceived(SensorPipelineEvent event) {
            }

            // Returning false for "held" keeps that event from the server, while every other event
            // is posted.
            public boolean shouldPostEvent(SensorPipelineEvent event) {
                return !event.getName().equals("held");
            }

            public void onBeforeEventPosted(SensorPipelineEvent event) {
            }

            public void onEventPosted(SensorPipelineEvent event) {
            }
        });

        contextHub.getBus().post(new SensorPipelineEvent("held", new JSONObject()));
        contextHub.getBus().post(new SensorPipelineEvent("sent", new JSONObject().put("score", 2)));

        JSONObject event = awaitEvent("sent");
        assertEquals(2, event.getJSONObject("data").getInt("score"));
        JSONObject context = event.getJSONObject("context");
        assertEquals(contextHub.getDeviceID(), context.getJSONObject("device_context").getString("device_id"));
        assertEquals("57", context.getJSONObject("battery_context").getString("battery_level"));
        assertTrue(context.getJSONObject("location_context").has("location"));
        assertTrue(context.getJSONObject("authorization_context").has("bluetooth_authorization"));
        // Every logged POST /events body is checked, so a "held" event sent at any point would
        // fail the test.
        for (JSONObject body : served("POST /events")) {
            assertNotEquals("held", body.getJSONObject("event").getString("name"));
        }
    }

    @Test
    public void pushInitRegistersAndGivesTheServerThisDevicesToken() throws Exception {
        final ContextHub contextHub = start();
        Push.init(app, "sender-1", Activity.class);

        // Registration completes asynchronously and ends with the SDK sending this device to the
        // server, so the test waits for that PUT request.
        await(() -> !served("PUT /devices/" + contextHub.getDeviceID()).isEmpty());
        String token = app.getSharedPreferences("ContextHub", Context.MODE_PRIVATE).getString("registration_id", null);
        // Reading the device back from the server confirms that the stored push token matches the
        // registration id kept in the "ContextHub" preferences.
        Device device = new DeviceProxy(contextHub).service.getDevice(contextHub.getDeviceID()).toBlocking().single();
        assertEquals(token, device.getPushToken());
        assertFalse(token.isEmpty());
    }
}
