/*
 * Maps manifest element names to singleton services and gathers their context into JSON.
 * Construction registers LocationService under both "location" and "geofence", ProximityService
 * under "beacon", and the two authorization services under their own names, in two separate maps.
 * ElementManifestProvider looks services up by name. Each addContextInfo method walks one map and
 * asks every service whether it is authorized for its key. Only authorized services write into a
 * fresh nested object, which is stored under "authorization_context" or "location_context".
 */
package com.bratevel.contexthub.sdk.manifest;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.BluetoothAuthorizationService;
import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.LocationAuthorizationService;
import com.bratevel.contexthub.sdk.LocationService;
import com.bratevel.contexthub.sdk.ProximityService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementServiceLocator {
    private static final String LOCATION_SERVICE_NAME = "location";
    private static final String GEOFENCE_SERVICE_NAME = "geofence";
    private static final String PROXIMITY_SERVICE_NAME = "beacon";
    private static final String LOCATION_AUTHORIZATION_SERVICE_NAME = "location_authorization";
    private static final String BLUETOOTH_AUTHORIZATION_SERVICE_NAME = "bluetooth_authorization";

    private static ElementServiceLocator instance;

    private static final String TAG = ElementServiceLocator.class.getCanonicalName();

    HashMap<String, ElementServiceInterface> elementServices = new HashMap<>();
    HashMap<String, ElementServiceInterface> authorizationServices = new HashMap<>();

    /**
     * The first call fixes which ContextHub the registered services were obtained with; later
     * arguments are ignored.
     */
    public static ElementServiceLocator getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new ElementServiceLocator(contextHub);
        }
        return instance;
    }

    private ElementServiceLocator(ContextHub contextHub) {
        // Add element services.
        Log.d(TAG, "add Element Services");
        registerService(LocationService.getInstance(contextHub), LOCATION_SERVICE_NAME);
        // The same LocationService instance sits under two keys, so it receives calls for both
        // "location" and "geofence" and must tell them apart by the element argument.
        registerService(LocationService.getInstance(contextHub), GEOFENCE_SERVICE_NAME);
        registerService(ProximityService.getInstance(contextHub), PROXIMITY_SERVICE_NAME);

        // Add element authorization services.
        registerAuthorization(LocationAuthorizationService.getInstance(contextHub), LOCATION_AUTHORIZATION_SERVICE_NAME);
        registerAuthorization(BluetoothAuthorizationService.getInstance(contextHub), BLUETOOTH_AUTHORIZATION_SERVICE_NAME);
    }

    /**
     * put replaces any service already stored under the same key, so the later registration wins.
     */
    private void registerService(ElementServiceInterface elementService, String element) {
        elementServices.put(element, elementService);
    }

    private void registerAuthorization(ElementServiceInterface elementAuthorization, String element) {
        authorizationServices.put(element, elementAuthorization);
    }

    /**
     * Returns null for a name that was never registered; ElementManifestProvider checks for this
     * before using the result.
     */
    public ElementServiceInterface getAuthorizationServiceForName(String name) {
        return authorizationServices.get(name);
    }

    public ElementServiceInterface getElementServiceForName(String name) {
        return elementServices.get(name);
    }

    /**
     * Gathering context also calls requestServiceAuthorizationForElement, so building JSON can
     * trigger authorization requests. If no service is authorized, an empty object is still
     * stored. HashMap iteration order is unspecified.
     */
    public void addContextInfoForRegisteredAuthorizationServices(JSONObject json) {
        JSONObject authorizationContext = new JSONObject();

        for (String element : authorizationServices.keySet()) {
            ElementServiceInterface authorizationService = authorizationServices.get(element);

            if (authorizationService.requestServiceAuthorizationForElement(element)) {
                authorizationService.addContextInfo(element, authorizationContext);
            }
        }

        try {
            json.put("authorization_context", authorizationContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addContextInfoForRegisteredLocationServices(JSONObject json) {
        JSONObject locationContext = new JSONObject();

        // LocationService is visited twice, once as "location" and once as "geofence", and it may
        // write into locationContext both times.
        for (String element : elementServices.keySet()) {
            ElementServiceInterface elementService = elementServices.get(element);

            if (elementService.requestServiceAuthorizationForElement(element)) {
                elementService.addContextInfo(element, locationContext);
            }
        }

        try {
            json.put("location_context", locationContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
