/*
 * Runs the ContextHub SDK proxies against what ContextHubTestCase's start sets up, and checks that
 * what one call stores comes back from a later call. It covers geofences, subscriptions, log
 * entries, push notifications, the manifest, beacons and devices. Calls use two forms. In one, a
 * Result is passed as the callback and await gives its value. In the other, the returned
 * Observable is read with toBlocking().single(). Both forms work on the same stored data.
 */
package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bratevel.contexthub.sdk.model.Beacon;
import com.bratevel.contexthub.sdk.model.Device;
import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.model.PushNotification;
import com.bratevel.contexthub.sdk.model.SimplePushNotification;
import com.bratevel.contexthub.sdk.model.SubscriptionOperation;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.model.SubscriptionType;
import com.bratevel.contexthub.sdk.model.TagOperator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ProxiesTest extends ContextHubTestCase {

    @Test
    public void proxiesReachTheServerAndGiveBackWhatItKeeps() throws Exception {
        // start is given a file name and its JSON. The manifest name Club given here is what the
        // last assertion reads back through ManifestProxy.
        start("manifest.json", "{\"uuid\": \"m1\", \"name\": \"Club\", \"services\": [], \"context_events\": []}");

        GeofenceProxy geofences = new GeofenceProxy(app);
        // Later fetches use the created geofence's id. The radius 80 given here is what the fetch
        // below must return.
        Geofence created = geofences.createGeofence("Gate", 1.5, 2.5, 80, Arrays.asList("stadium")).toBlocking().single();
        Result<List<Geofence>> listed = new Result<>();
        // Only Gate exists at this point, so element 0 of the listing is the geofence just
        // created.
        geofences.listGeofences(listed);
        assertEquals("Gate", listed.await().get(0).getName());
        Geofence fetched = geofences.getGeofence(created.getId()).toBlocking().single();
        assertEquals(80, fetched.getRadius());
        // Only the name and latitude change, and the whole fetched object is sent back as the
        // update.
        fetched.setName("North Gate");
        fetched.setLatitude(3.5);
        Result<Geofence> updated = new Result<>();
        geofences.updateGeofence(fetched.getId(), fetched, updated);
        // await blocks until the update's callback fires, so the fetch below sees the new name and
        // latitude.
        updated.await();
        Geofence kept = geofences.getGeofence(created.getId()).toBlocking().single();
        assertEquals("North Gate", kept.getName());
        assertEquals(3.5, kept.getLatitude(), 0);

        SubscriptionProxy subscriptions = new SubscriptionProxy(app);
        // ADD puts the tag stadium on the geofence subscription. The listing must then map
        // GeofenceSubscription to exactly that one tag.
        subscriptions.updateGeofenceSubscription(SubscriptionOperation.ADD, Arrays.asList("stadium")).toBlocking().single();
        Result<SubscriptionResponse> listedSubscriptions = new Result<>();
        subscriptions.listSubscriptions(listedSubscriptions);
        assertEquals(Arrays.asList("stadium"),
                listedSubscriptions.await().getSubscriptionMap().get(SubscriptionType.GeofenceSubscription).getTags());

        Result<Object> logged = new Result<>();
        // The Result is typed Object because the entry comes back as a Map, whose message key
        // holds the text sent.
        new LogProxy(app).createLogEntry("kick-off", new JSONObject().put("minute", 1), logged);
        assertEquals("kick-off", ((Map<?, ?>) logged.await()).get("message"));
        // With null as the extra data, the entry must have no user_info key at all.
        Map<?, ?> unlogged = (Map<?, ?>) new LogProxy(app).createLogEntry("half-time", null).toBlocking().single();
        assertEquals("half-time", unlogged.get("message"));
        assertFalse(unlogged.containsKey("user_info"));
        PushNotificationProxy push = new PushNotificationProxy(app);
        Object pushed = push.sendSimplePushNotification(new SimplePushNotification("Goal!")).toBlocking().single();
        assertEquals("Goal!", ((Map<?, ?>) pushed).get("alert"));
        Result<Object> sent = new Result<>();
        // The payload is the test's own Score class, so it must be serialised by its field names,
        // home and away.
        push.sendPushNotification(new PushNotification<>("Full time", new Score(2, 1)), sent);
        // The numbers come back parsed as Double, so Score's home of 2 is compared as 2.0.
        assertEquals(2.0, ((Map<?, ?>) ((Map<?, ?>) sent.await()).get("payload")).get("home"));
        // The field is read directly because await above has already waited for the value.
        assertEquals("Full time", ((Map<?, ?>) sent.value).get("alert"));

        assertEquals("Club", new ManifestProxy(app).getManifest().toBlocking().single().getName());
    }

    @Test
    public void beaconsAreCreatedListedFetchedUpdatedAndDeleted() throws Exception {
        start();
        BeaconProxy beacons = new BeaconProxy(app);
        // Both beacons share this UUID and the third argument 1. They differ in minor (2 and 3),
        // name and tags.
        String uuid = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";
        Result<Beacon> created = new Result<>();
        beacons.createBeacon("Gate", uuid, 1, 2, Arrays.asList("stadium"), created);
        long id = created.await().getId();
        beacons.createBeacon("Shop", uuid, 1, 3, Arrays.asList("shop")).toBlocking().single();

        // With limit 10 and tag stadium, Shop (tagged shop) is left out, so exactly one beacon is
        // found.
        List<Beacon> listed = beacons.listBeacons(10, new String[]{"stadium"}).toBlocking().single();
        assertEquals(1, listed.size());
        Beacon fetched = beacons.getBeacon(id).toBlocking().single();
        assertEquals(2, fetched.getMinor());

        fetched.setName("North Gate");
        beacons.updateBeacon(id, fetched).toBlocking().single();
        Result<List<Beacon>> all = new Result<>();
        beacons.listBeacons(all);
        // Index 0 is expected to be the renamed Gate, the first beacon created.
        assertEquals("North Gate", all.await().get(0).getName());

        Result<Object> deleted = new Result<>();
        beacons.deleteBeacon(id, deleted);
        deleted.await();
        // After Gate is deleted, the no-argument listing must hold only Shop.
        List<Beacon> left = beacons.listBeacons().toBlocking().single();
        assertEquals(1, left.size());
        assertEquals("Shop", left.get(0).getName());
    }

    @Test
    public void devicesAreFetchedAsCurrentListedByTagAndFetchedById() throws Exception {
        // The served devices.json holds one other device, kiosk-1, tagged staff.
        ContextHub contextHub = start("devices.json", "[{\"device_id\": \"kiosk-1\", \"alias\": \"Kiosk\", \"tags\": [\"staff\"]}]");
        DeviceProxy devices = new DeviceProxy(contextHub);
        // Built with contextHub.getDeviceID(), so after this update it is the device
        // getCurrentDevice returns, with alias Fan.
        Device me = new Device("token", "Android", "Fan", contextHub.getDeviceID(), Arrays.asList("fans"));
        devices.updateDevice(me.getDeviceId(), me).toBlocking().single();

        Result<Device> current = new Result<>();
        devices.getCurrentDevice(current);
        assertEquals("Fan", current.await().getAlias());
        // Of the tags staff and crew with ANY, only the kiosk matches through staff. The current
        // device, tagged fans, is not returned.
        List<Device> staff = devices.listDevices(new String[]{"staff", "crew"}, TagOperator.ANY, null, 0, 0, 0).toBlocking().single();
        assertEquals(1, staff.size());
        assertEquals("Kiosk", staff.get(0).getAlias());
        // With no filter, both the served kiosk and the current device are listed, which makes 2.
        assertEquals(2, devices.listDevices().toBlocking().single().size());
        Result<Device> fetched = new Result<>();
        devices.getDevice("kiosk-1", fetched);
        assertEquals(Arrays.asList("staff"), fetched.await().getTags());
    }

    /** A push payload of the app's own type. */
    static class Score {
        /**
         * Serialised as the home key that the push assertion reads.
         */
        final int home;
        final int away;

        Score(int home, int away) {
            this.home = home;
            this.away = away;
        }
    }
}
