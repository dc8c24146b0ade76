/*
 * Tracks a server-supplied list of beacons with the AltBeacon library and turns region entries,
 * exits and ranging results into SensorPipelineEvents posted on the ContextHub bus.
 * startListeningForContextEvents records the requested events and, when a beacon event is among
 * them, fetches the beacon list. success stores that list, replaces monitoredBeacons and binds the
 * BeaconManager, whose onBeaconServiceConnect callback starts monitoring each listed region.
 * Ranging runs only while backgroundMode is false, which setBackgroundMode changes.
 * onBeaconResourceChanged removes or replaces single entries, touching the manager only while it
 * is bound; monitoredBeacons is the state that all these callbacks read and change.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.api.ContextHubService;
import com.bratevel.contexthub.sdk.manifest.ElementServiceInterface;
import com.bratevel.contexthub.sdk.model.Beacon;
import com.bratevel.contexthub.sdk.subscriptions.BeaconResourceChange;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProximityService implements ElementServiceInterface, RangeNotifier, MonitorNotifier, BeaconConsumer, Callback<List<Beacon>> {

    private static final String TAG = "ProximityService";

    /**
     * Registered with a new BeaconParser on each setupBeaconManager call.
     */
    private static final String IBEACON_PARSER_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * LocalStorageUtils key holding the last fetched beacon list as a JSON array.
     */
    private static final String BEACONS_KEY = "proximity_beacons";
    /**
     * LocalStorageUtils key holding the requested event names joined by commas, e.g.
     * "beacon_in,beacon_out".
     */
    private static final String EVENTS_KEY = "proximity_events";

    private BeaconManager beaconManager;
    private BackgroundPowerSaver backgroundPowerSaver;
    /**
     * This class only ever sets this to true, so once a beacon event has been requested, every
     * later synchronize fetches the list.
     */
    private boolean scanningRequired = false;
    /**
     * Starts true, so ranging stays off until setBackgroundMode(false) is called.
     */
    private boolean backgroundMode = true;

    private final ContextHub contextHub;
    private static ProximityService instance;

    /**
     * Replaced wholesale in success and returned as-is by getMonitoredBeacons, so callers see
     * later changes.
     */
    private List<Beacon> monitoredBeacons = new ArrayList<>();

    @Inject ContextHubService service;
    @Inject Gson gson;

    /**
     * Used when a resource change carries no content: the fetched beacon goes through
     * onBeaconModified, and a failed fetch is dropped silently.
     */
    private final Callback<Beacon> beaconCallback = new Callback<Beacon>() {

        public void success(Beacon beacon, Response response) {
            onBeaconModified(beacon);
        }

        public void failure(RetrofitError error) {}
    };

    private ProximityService(ContextHub contextHub) {
        this.contextHub = contextHub;
        // Fills service and gson through the inject adapter; synchronize and success rely on both
        // being set.
        contextHub.inject(this);
    }

    /**
     * The contextHub argument only matters on the first call; later calls return the existing
     * instance unchanged.
     */
    public static ProximityService getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new ProximityService(contextHub);
        }

        return instance;
    }

    @Override
    public boolean requestServiceAuthorizationForElement(String element) {
        boolean supported = false;
        // Support needs both API level 18 or higher and a package manager that reports the BLE
        // feature; otherwise the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            PackageManager pm = contextHub.getContext().getPackageManager();
            if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                supported = true;
            }
        }
        return supported;
    }

    public void startListeningForContextEvents(String[] contextEvents) {
        // Reset stored events
        LocalStorageUtils.getInstance(contextHub.getContext()).put(EVENTS_KEY, "");
        for (String event : contextEvents) {
            // Names other than the three beacon events are skipped and leave scanningRequired
            // unchanged.
            switch (event) {
                case "beacon_in":
                    startListeningForContextEvent("beacon_in");
                    scanningRequired = true;
                    break;
                case "beacon_out":
                    startListeningForContextEvent("beacon_out");
                    scanningRequired = true;
                    break;
                case "beacon_changed":
                    startListeningForContextEvent("beacon_changed");
                    scanningRequired = true;
                    break;
            }
        }
        synchronize();
    }

    private void startListeningForContextEvent(String contextEvent) {
        String events = LocalStorageUtils.getInstance(contextHub.getContext()).get(EVENTS_KEY);
        // An empty stored value starts the list without a leading comma; "beacon_in" followed by
        // "beacon_out" yields "beacon_in,beacon_out".
        if (events.length() > 0) {
            events += "," + contextEvent;
        } else {
            events = contextEvent;
        }
        LocalStorageUtils.getInstance(contextHub.getContext()).put(EVENTS_KEY, events);
    }

    private void synchronize() {
        // Only sync beacons if scanning required
        if (scanningRequired) {
            // This object is the callback, so the result arrives in success or failure.
            service.listBeacons(this);
        }
    }

    /**
     * Saves the fetched list as JSON before replacing monitoredBeacons, then binds the
     * BeaconManager. Monitoring actually starts in onBeaconServiceConnect, after the bind
     * completes. A manager that is already bound does not connect again, so the old regions are
     * stopped here and the new list is started at once.
     */
    @Override
    public void success(List<Beacon> beacons, Response response) {
        try {
            // Serialization runs first; if it throws, the catch only logs, and both the stored
            // JSON and monitoredBeacons keep their old values.
            String json = gson.toJson(beacons.toArray(new Beacon[beacons.size()]), Beacon[].class);
            LocalStorageUtils.getInstance(contextHub.getContext()).put(BEACONS_KEY, json);
            // Read before setupBeaconManager replaces beaconManager, so it reflects the binding
            // from the previous fetch.
            boolean connected = isBeaconManagerConnected();
            if (connected) {
                for (Beacon beacon : monitoredBeacons) {
                    Region region = beacon.toRegion();
                    beaconManager.stopMonitoringBeaconsInRegion(region);
                    beaconManager.stopRangingBeaconsInRegion(region);
                }
            }
            monitoredBeacons = beacons;
            setupBeaconManager();
            if (connected) {
                onBeaconServiceConnect();
            }
        } catch(Exception exception) {
            Log.w(TAG, "Parse exception: " + exception.toString());
        }
    }

    private void setupBeaconManager() {
        beaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_PARSER_LAYOUT));
        beaconManager.bind(this);
        backgroundPowerSaver = new BackgroundPowerSaver(getApplicationContext());
    }

    @Override
    public void failure(RetrofitError error) {
        // Only logs; the previous monitoredBeacons and stored JSON remain in effect.
        Log.d(TAG, "Could not fetch beacons from ContextHub API: " + error.toString());
    }

    @Override
    public void addContextInfo(String elementName, JSONObject jsonObject)
    {
        try
        {
            // The "beacons" key is put only after the loop, so a JSONException leaves jsonObject
            // without it.
            JSONArray json_beacons = new JSONArray();
            List<Beacon> beacons = getVisibleBeacons();

            for (Beacon beacon : beacons)
            {
                JSONObject json_beacon = new JSONObject();
                json_beacon.put("uuid", beacon.getUuid());
                json_beacon.put("major", beacon.getMajor());
                json_beacon.put("minor", beacon.getMinor());
                // The "proximity" value is the beacon's distance.
                json_beacon.put("proximity", beacon.getDistance());
                json_beacon.put("rssi", beacon.getRssi());
                json_beacons.put(json_beacon);
            }
            jsonObject.put("beacons", json_beacons);
        } catch( JSONException e )
        {
            Log.w( TAG, e.toString() );
        }
    }

    public List<Beacon> getVisibleBeacons() {
        // A fresh list is returned, so callers can change it without altering monitoredBeacons.
        ArrayList<Beacon> beacons = new ArrayList<Beacon>();

        for (Beacon beacon : monitoredBeacons) {
            if (beacon.getDistance() > 0) {
                beacons.add(beacon);
            }
        }

        return beacons;
    }

    @Override
    public void onBeaconServiceConnect() {
        // Setup ranging and monitoring
        beaconManager.setRangeNotifier(this);
        // Applies the mode stored while unbound, since setBackgroundMode forwards to the manager
        // only when bound.
        beaconManager.setBackgroundMode(backgroundMode);
        toggleBeaconRanging(backgroundMode);

        beaconManager.setMonitorNotifier(this);
        // A RemoteException on one region ends the loop, leaving later regions unmonitored.
        try {
            for (Beacon beacon : monitoredBeacons) {
                Region region = beacon.toRegion();
                beaconManager.startMonitoringBeaconsInRegion(region);
            }

        } catch (RemoteException e) { e.printStackTrace(); }
    }

    @Override
    public Context getApplicationContext() {
        return contextHub.getContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        getApplicationContext().unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return getApplicationContext().bindService(intent, serviceConnection, flags);
    }

    @Override
    public void didEnterRegion(Region region) {
        Log.d(TAG, "beacon_in : " + region.getId1());

        // send event from Beacon
        JSONObject contextInfo = new JSONObject();

        try {
            // Region identifiers 1 to 3 are sent as id, major and minor.
            contextInfo.put("id", region.getId1());
            contextInfo.put("major", region.getId2());
            contextInfo.put("minor", region.getId3());
        } catch( JSONException e ) {
            Log.w( TAG, e.toString() );
        }

        SensorPipelineEvent event = new SensorPipelineEvent( "beacon_in", contextInfo );
        contextHub.getBus().post(event);
    }

    @Override
    public void didExitRegion(Region region) {
        Log.d(TAG, "beacon_out : " + region.getId1());

        // Reset the monitored beacons belonging to the exited region
        for (Beacon monitoredBeacon : monitoredBeacons) {
            // Relies on Region.equals; each matching beacon is reset by update(null).
            if (monitoredBeacon.toRegion().equals(region)) {
                monitoredBeacon.update(null);
            }
        }

        // send event from Beacon
        JSONObject contextInfo = new JSONObject();

        try {
            // The exit event uses the key "beacon_id", whereas the entry event uses "id".
            contextInfo.put("beacon_id", region.getId1());
        } catch( JSONException e ) {
            Log.w( TAG, e.toString() );
        }

        SensorPipelineEvent event = new SensorPipelineEvent( "beacon_out", contextInfo );
        contextHub.getBus().post(event);
    }

    @Override
    public void didDetermineStateForRegion(int i, Region region) {
        // intentionally left empty
    }


    @Override
    public void didRangeBeaconsInRegion(Collection<org.altbeacon.beacon.Beacon> beacons, Region region) {
        // Runs before any event is posted, so getVisibleBeacons already reflects this scan when
        // listeners react.
        updateMonitoredBeacons(beacons);

        // send event from Beacon
        for (org.altbeacon.beacon.Beacon beacon : beacons) {

            // Logs the region's identifier, not the ranged beacon's.
            Log.d(TAG, "beacon_changed : " + region.getId1());

            // send context info
            JSONObject contextInfo = new JSONObject();
            JSONObject beaconJson = new JSONObject();
            // Location context is fetched once per ranged beacon through the static instance. Its
            // keys are copied after "beacon", so a location key named "beacon" would overwrite the
            // beacon object.
            JSONObject locationActivityJson = LocationService.getInstance(instance.getApplicationContext()).getContextInfoForLocationChange();
            try {
                beaconJson.put("id", beacon.getId1());
                beaconJson.put("major", beacon.getId2());
                beaconJson.put("minor", beacon.getId3());
                beaconJson.put("rssi", beacon.getRssi());
                beaconJson.put("proximity", beacon.getDistance());
                beaconJson.put("uuid", beacon.getServiceUuid());
                contextInfo.put("beacon", beaconJson);
                Iterator iter = locationActivityJson.keys();
                while(iter.hasNext()) {
                    String key = (String)iter.next();
                    contextInfo.put(key,locationActivityJson.get(key));
                }
            } catch (JSONException e) {
                Log.w( TAG, e.toString() );
            }

            SensorPipelineEvent event = new SensorPipelineEvent( "beacon_changed", contextInfo );
            contextHub.getBus().post(event);
        }
    }

    private void updateMonitoredBeacons(Collection<org.altbeacon.beacon.Beacon> beacons) {
        for (Beacon monitoredBeacon : monitoredBeacons) {
            for (org.altbeacon.beacon.Beacon beacon : beacons) {
                // Compares the model Beacon with the scanned AltBeacon beacon; the first match
                // updates the model and ends the inner loop.
                if (monitoredBeacon.equals(beacon)) {
                    monitoredBeacon.update(beacon);
                    break;
                }
            }
        }
    }

    public void setBackgroundMode(boolean isInBackground) {
        // Stored even while unbound, so onBeaconServiceConnect can apply it later.
        backgroundMode = isInBackground;
        // Background mode can only be changed if BeaconManager bound
        if (isBeaconManagerConnected()) {
            beaconManager.setBackgroundMode(isInBackground);
            toggleBeaconRanging(isInBackground);
        }
    }

    private boolean isBeaconManagerConnected() {
        // beaconManager is null until the first successful fetch, so the null check guards every
        // bound-only path.
        return beaconManager != null && beaconManager.isBound(this);
    }

    private void toggleBeaconRanging(boolean isInBackground) {
        try {
            for (Beacon beacon : monitoredBeacons) {
                Region region = beacon.toRegion();
                // Only ranging changes here; monitoring of the same regions continues in both
                // modes.
                if (isInBackground) {
                    beaconManager.stopRangingBeaconsInRegion(region);
                } else {
                    beaconManager.startRangingBeaconsInRegion(region);
                }
            }
        }  catch (RemoteException e) { e.printStackTrace(); }
    }

    public void onBeaconResourceChanged(BeaconResourceChange resource) {
        try {
            // Looked up by id; null means the change concerns a beacon not yet monitored.
            Beacon existingBeacon = getMonitoredBeacon(resource.getId());
            if (existingBeacon != null) {
                // Stop monitoring and/or ranging region if BeaconManager bound to service
                if (isBeaconManagerConnected()) {
                    Region region = existingBeacon.toRegion();
                    beaconManager.stopMonitoringBeaconsInRegion(region);
                    beaconManager.stopRangingBeaconsInRegion(region);
                }
                // Removing before re-adding makes a modified beacon replace its entry. For id 7
                // with new content, the old region is stopped, the entry removed, then the new one
                // added and started.
                monitoredBeacons.remove(existingBeacon);
            }
            // Beacon was modified if not deleted
            if (!resource.isDelete()) {
                onBeaconModified(resource);
            }
        } catch (RemoteException e) { e.printStackTrace(); }
    }

    private void onBeaconModified(BeaconResourceChange resource) {
        // Inline content is used directly; otherwise the beacon is fetched asynchronously by id.
        if (resource.getContent() != null) {
            onBeaconModified(resource.getContent());
        } else {
            service.getBeacon(resource.getId(), beaconCallback);
        }
    }

    private void onBeaconModified(Beacon beacon) {
        try {
            if (isBeaconManagerConnected()) {
                Region region = beacon.toRegion();
                // Start monitoring and/or ranging beacon in region
                beaconManager.startMonitoringBeaconsInRegion(region);
                // Ranging starts only in foreground mode, matching toggleBeaconRanging.
                if (!backgroundMode) {
                    beaconManager.startRangingBeaconsInRegion(region);
                }
            }
            // Added even when unbound, so the next onBeaconServiceConnect starts its region; a
            // RemoteException from the start calls skips this add.
            monitoredBeacons.add(beacon);
        } catch (RemoteException e) { e.printStackTrace(); }
    }


    /**
     * Linear scan returning the first beacon with a matching id, or null when none matches.
     */
    private Beacon getMonitoredBeacon(long id) {
        Beacon existingBeacon = null;
        for (Beacon beacon : monitoredBeacons) {
            if (beacon.getId() == id) {
                existingBeacon = beacon;
                break;
            }
        }
        return existingBeacon;
    }

    public List<Beacon> getMonitoredBeacons() {
        // Returns the live list rather than a copy.
        return monitoredBeacons;
    }
}
