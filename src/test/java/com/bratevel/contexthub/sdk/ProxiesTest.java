package com.bratevel.contexthub.sdk;

import static org.junit.Assert.assertEquals;

import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.model.SimplePushNotification;
import com.bratevel.contexthub.sdk.model.SubscriptionOperation;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.model.SubscriptionType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ProxiesTest extends ContextHubTestCase {

    @Test
    public void proxiesReachTheServerAndGiveBackWhatItKeeps() throws Exception {
        start("manifest.json", "{\"uuid\": \"m1\", \"name\": \"Club\", \"services\": [], \"context_events\": []}");

        GeofenceProxy geofences = new GeofenceProxy(app);
        Geofence created = geofences.createGeofence("Gate", 1.5, 2.5, 80, Arrays.asList("stadium")).toBlocking().single();
        Result<List<Geofence>> listed = new Result<>();
        geofences.listGeofences(listed);
        assertEquals("Gate", listed.await().get(0).getName());
        assertEquals(80, geofences.getGeofence(created.getId()).toBlocking().single().getRadius());

        SubscriptionProxy subscriptions = new SubscriptionProxy(app);
        subscriptions.updateGeofenceSubscription(SubscriptionOperation.ADD, Arrays.asList("stadium")).toBlocking().single();
        Result<SubscriptionResponse> listedSubscriptions = new Result<>();
        subscriptions.listSubscriptions(listedSubscriptions);
        assertEquals(Arrays.asList("stadium"),
                listedSubscriptions.await().getSubscriptionMap().get(SubscriptionType.GeofenceSubscription).getTags());

        Result<Object> logged = new Result<>();
        new LogProxy(app).createLogEntry("kick-off", new JSONObject().put("minute", 1), logged);
        assertEquals("kick-off", ((Map<?, ?>) logged.await()).get("message"));
        Object pushed = new PushNotificationProxy(app).sendSimplePushNotification(new SimplePushNotification("Goal!")).toBlocking().single();
        assertEquals("Goal!", ((Map<?, ?>) pushed).get("alert"));

        assertEquals("Club", new ManifestProxy(app).getManifest().toBlocking().single().getName());
    }
}
