/*
 * Exercises each context service of the SDK through ContextHubTestCase. The services covered are
 * mock location, locale-independent formatting, geofence registration and transitions, geofence
 * deletion by push payload, Bluetooth and location authorization, beacon region events and
 * monitoring, and activity recognition. Geofence registrations are read by reflection from the
 * Play services geofencing API object. The beacon test catches the messages sent to BeaconService
 * by binding that component to a local Handler.
 */
package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.bratevel.contexthub.sdk.data.GeofenceStorage;
import com.bratevel.contexthub.sdk.dev.MockLocationProvider;
import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.receiver.BluetoothAuthorizationReceiver;
import com.bratevel.contexthub.sdk.service.ContextHubBackgroundService;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconService;
import org.altbeacon.beacon.service.StartRMData;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

public class ContextServicesTest extends ContextHubTestCase {
    private static final String UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";

    /**
     * The registration map belongs to the static GeofencingApi object, so entries left by earlier
     * tests would otherwise still be counted.
     */
    @Before
    public void forgetRegisteredGeofences() {
        registrations().clear();
    }

    @Test
    public void mockLocationBecomesALocationChangedEvent() throws Exception {
        start();
        new MockLocationProvider(app);

        // Latitude and longitude reach the server as strings, so the comparison is exact text.
        JSONObject location = awaitEvent("location_changed").getJSONObject("data");
        assertEquals("29.763638", location.getString("latitude"));
        assertEquals("-95.461873", location.getString("longitude"));
    }

    @Test
    public void eventsAndDistancesWorkInALocaleWithNoCountryAndDecimalCommas() throws Exception {
        Locale locale = Locale.getDefault();
        // German sets language "de" with no country and uses decimal commas. That shows values
        // reach the server and the rounding in their plain form.
        Locale.setDefault(Locale.GERMAN);
        try {
            start();
            new MockLocationProvider(app);
            assertEquals("de", awaitEvent("location_changed").getJSONObject("context").getJSONObject("device_context")
                    .getString("locale_language"));

            // Fixing the calculator at 2.3456 makes the expected rounding known: two decimals give
            // 2.35, compared with zero tolerance.
            org.altbeacon.beacon.Beacon.setDistanceCalculator((txPower, rssi) -> 2.3456);
            com.bratevel.contexthub.sdk.model.Beacon beacon = new com.bratevel.contexthub.sdk.model.Beacon(1, "Gate", UUID, 1, 2, null);
            beacon.update(new org.altbeacon.beacon.Beacon.Builder().setId1(UUID).setId2("1").setId3("2").setRssi(-70).build());
            assertEquals(2.35, beacon.getDistanceRounded(), 0.0);
        } finally {
            Locale.setDefault(locale);
            org.altbeacon.beacon.Beacon.setDistanceCalculator(null);
        }
    }

    @Test
    public void geofenceCreatedThroughTheProxyIsRegisteredAndItsTransitionsBecomeEvents() throws Exception {
        start();
        long id = createGeofence();
        // The fence is registered under its id as a string request id, and it must be the only
        // registration.
        assertEquals(Collections.singletonList(String.valueOf(id)), registeredRequestIds());

        // Each transition is delivered by starting the background service with a new intent, using
        // start ids 1 and 2. The enter and exit events must then carry the fence.
        Robolectric.buildService(ContextHubBackgroundService.class, transition(com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER, id))
                .create().startCommand(0, 1);
        assertEquals(id, awaitEvent("geofence_in").getJSONObject("data").getJSONObject("fence").getLong("id"));
        Robolectric.buildService(ContextHubBackgroundService.class, transition(com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT, id))
                .create().startCommand(0, 2);
        assertEquals("Gate", awaitEvent("geofence_out").getJSONObject("data").getJSONObject("fence").getString("name"));
    }

    @Test
    public void gcmPayloadDeletingAMonitoredGeofenceStopsItsMonitoring() throws Exception {
        start();
        long id = createGeofence();

        // The payload travels on the RECEIVE action, with the app's package as its category. Its
        // "context_hub" extra marks this fence as deleted.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("context_hub", "{\"type\": \"geofence\", \"id\": " + id + ", \"deleted\": true, \"content\": {\"id\": " + id + "}}"));
        // The receiver hands the work to a started service. The test waits for that intent and
        // runs IntentService with it.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(IntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // Deletion must remove both the Play services registration and the locally stored
        // monitored fence.
        await(() -> registeredRequestIds().isEmpty());
        assertTrue(new GeofenceStorage(app).loadMonitoredGeofences().isEmpty());
    }

    @Test
    public void bluetoothAndLocationProviderChangesPostAuthorizationEvents() throws Exception {
        start("manifest.json", "{\"uuid\": \"m1\", \"name\": \"Club\","
                + " \"services\": [\"location_authorization\", \"bluetooth_authorization\"],"
                + " \"context_events\": [\"location_authorization\", \"bluetooth_authorization\"]}");
        // The authorization services start asynchronously from the manifest, so the test waits
        // until the Bluetooth receiver is registered before broadcasting.
        await(() -> {
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (wrapper.broadcastReceiver instanceof BluetoothAuthorizationReceiver) {
                    return true;
                }
            }
            return false;
        });

        // The adapter is enabled before the state broadcast, so the event must report
        // bluetooth_enabled as true.
        BluetoothAdapter.getDefaultAdapter().enable();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        assertTrue(awaitEvent("bluetooth_authorization").getJSONObject("data").getBoolean("bluetooth_enabled"));

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the providers-changed broadcast, so the event must report
        // gps_enabled as false.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertFalse(awaitEvent("location_authorization").getJSONObject("data").getBoolean("gps_enabled"));
    }

    @Test
    public void beaconRegionEnteredAndRangedPostBeaconEvents() throws Exception {
        ProximityService proximityService = ProximityService.getInstance(start());
        Region region = new Region("gate", Identifier.parse(UUID), Identifier.fromInt(1), Identifier.fromInt(2));

        // The region callbacks are called directly rather than through a beacon scan. The region's
        // first identifier comes back as the event's id, and the ranged beacon's RSSI of -70
        // appears in beacon_changed.
        proximityService.didEnterRegion(region);
        assertEquals(UUID, awaitEvent("beacon_in").getJSONObject("data").getString("id"));
        proximityService.didRangeBeaconsInRegion(Collections.singletonList(new org.altbeacon.beacon.Beacon.Builder()
                .setId1(UUID).setId2("1").setId3("2").setRssi(-70).build()), region);
        assertEquals(-70, awaitEvent("beacon_changed").getJSONObject("data").getJSONObject("beacon").getInt("rssi"));
    }

    @Test
    public void beaconsSyncedAgainWhileBoundSwapTheMonitoredRegions() throws Exception {
        final List<String> sent = new ArrayList<>();
        // Records each message sent to the bound BeaconService as its type followed by the
        // region's third identifier, or "null" when there is no region.
        Handler beaconService = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Region region = ((StartRMData) message.obj).getRegionData();
                sent.add(message.what + " " + (region == null ? null : region.getId3()));
            }
        };
        // Binding to BeaconService is answered with this messenger's binder, so the library's
        // monitoring requests reach the handler above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                new Messenger(beaconService).getBinder());
        ProximityService proximityService = ProximityService.getInstance(start());
        BeaconProxy beacons = new BeaconProxy(app);
        long gate = beacons.createBeacon("Gate", UUID, 1, 2, null).toBlocking().single().getId();

        // Listening for beacon_in monitors the regions of the beacons known at that time. The
        // first round should therefore start monitoring the beacon whose third identifier is 2.
        proximityService.startListeningForContextEvents(new String[]{"beacon_in"});
        await(() -> sent.contains(BeaconService.MSG_START_MONITORING + " 2"));
        // The first beacon is replaced by one with third identifier 3. Listening again must start
        // monitoring 3 and stop monitoring 2.
        beacons.deleteBeacon(gate).toBlocking().single();
        beacons.createBeacon("Shop", UUID, 1, 3, null).toBlocking().single();
        proximityService.startListeningForContextEvents(new String[]{"beacon_in"});
        await(() -> sent.contains(BeaconService.MSG_START_MONITORING + " 3"));
        assertTrue(sent.contains(BeaconService.MSG_STOP_MONITORING + " 2"));
    }

    @Test
    public void activityRecognitionResultIsStoredByTheMotionHandler() throws Exception {
        start();
        // The result holds one ON_FOOT activity at confidence 80, delivered to IntentService as
        // the Play services extra.
        Intent intent = new Intent(app, IntentService.class).putExtra(ActivityRecognitionResult.EXTRA_RESULT,
                new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.ON_FOOT, 80)));
        Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1);

        final SharedPreferences preferences = app.getSharedPreferences(
                "com.bratevel.contexthub.sdk.activityrecognition.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        // The default -1 means nothing has been stored. The wait ends once the motion handler has
        // saved ON_FOOT as the previous activity type.
        await(() -> preferences.getInt("com.bratevel.contexthub.sdk.activityrecognition.KEY_PREVIOUS_ACTIVITY_TYPE", -1)
                == DetectedActivity.ON_FOOT);
    }

    /**
     * Creates the fence through the proxy and blocks until the callback arrives. It returns the id
     * the server assigned, or rethrows a failure.
     */
    private long createGeofence() throws Exception {
        Result<Geofence> created = new Result<>();
        new GeofenceProxy(app).createGeofence("Gate", 1.5, 2.5, 80, null, created);
        return created.await().getId();
    }

    /**
     * Carries the same extras as a geofencing event: the transition type and a list holding one
     * request id, the fence id as a string.
     */
    private Intent transition(int transition, long id) {
        return new Intent(app, ContextHubBackgroundService.class).putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new ArrayList<>(Collections.singletonList(String.valueOf(id))));
    }

    /**
     * Reads the geofencing API's private field by reflection. Each map value is the list of fences
     * added in one registration.
     */
    private static Map<?, List<com.google.android.gms.location.Geofence>> registrations() {
        return ReflectionHelpers.getField(LocationServices.GeofencingApi, "mGeofences");
    }

    /**
     * Flattens every registration into one list of request ids, so an empty list means no fence is
     * registered at all.
     */
    private static List<String> registeredRequestIds() {
        List<String> ids = new ArrayList<>();
        for (List<com.google.android.gms.location.Geofence> geofences : registrations().values()) {
            for (com.google.android.gms.location.Geofence geofence : geofences) {
                ids.add(geofence.getRequestId());
            }
        }
        return ids;
    }
}
