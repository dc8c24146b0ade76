/*
 * Fetches the manifest once, when the first getInstance call builds the singleton, and applies it
 * to the SDK's services. The constructor starts the request through ManifestProxy and passes
 * itself as the callback. onSuccess hands the result to processManifest. That method first asks
 * the element service and the authorization service that ElementServiceLocator maps to each listed
 * name to request authorization. It then gives the context event names to the location, proximity
 * and both authorization services. A failed fetch is only logged, and no later getInstance call
 * builds a new instance, so nothing retries the fetch.
 */
package com.bratevel.contexthub.sdk.manifest;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.BluetoothAuthorizationService;
import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.LocationAuthorizationService;
import com.bratevel.contexthub.sdk.LocationService;
import com.bratevel.contexthub.sdk.ManifestProxy;
import com.bratevel.contexthub.sdk.ProximityService;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Manifest;

import java.util.List;

public class ElementManifestProvider implements Callback<Manifest> {
    private static final String TAG = "ElementManifestService";

    private static final String SERVICES_KEY = "services";
    private static final String CONTEXT_EVENTS_KEY = "context_events";

    private static ElementManifestProvider instance;
    private ContextHub contextHub;

    /**
     * contextHub is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ElementManifestProvider getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new ElementManifestProvider(contextHub);
        }
        return instance;
    }

    private ElementManifestProvider(ContextHub contextHub) {
        this.contextHub = contextHub;
        // Because the fetch starts in the constructor, the manifest request is issued only on the
        // first getInstance call.
        getManifest();
    }

    private void getManifest() {
        Log.d(TAG, "Fetching manifest");
        ManifestProxy proxy = new ManifestProxy(contextHub);
        proxy.getManifest(this);
    }

    @Override
    public void onSuccess(Manifest result) {
        Log.d(TAG, "Manifest received, processing.");
        processManifest(result);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w(TAG, "Error in fetching manifest: " + e.toString());
    }

    /**
     * Public, so a manifest obtained elsewhere can be applied directly. Element names are handled
     * before events. getServices must not be null, because registerElements iterates it without a
     * check; a null event list is skipped.
     */
    public void processManifest(Manifest manifest) {
        registerElements(manifest.getServices());
        registerEvents(manifest.getContextEvents());
    }

    private void registerElements(List<String> elements) {
        for (String element : elements) {
            Log.d(TAG, "Element: " + element);
            // A name may map to an element service, an authorization service, both or neither. For
            // example, "location" finds LocationService and no authorization service, while
            // "location_authorization" finds only LocationAuthorizationService. An unknown name is
            // just logged.
            ElementServiceInterface elementService = ElementServiceLocator.getInstance(contextHub).getElementServiceForName(element);
            ElementServiceInterface authorizationService = ElementServiceLocator.getInstance(contextHub).getAuthorizationServiceForName(element);

            if (elementService != null) {
                // The boolean returned by the authorization request is ignored here, so a refusal
                // does not stop the remaining names.
                elementService.requestServiceAuthorizationForElement(element);
            }

            if (authorizationService != null) {
                authorizationService.requestServiceAuthorizationForElement(element);
            }
        }
    }

    private void registerEvents(List<String> events) {
        if (events != null) {
            // All four services receive the same full array, whichever element names the manifest
            // listed.
            String[] eventsArray = events.toArray(new String[events.size()]);
            LocationService.getInstance(contextHub).startListeningForContextEvents(eventsArray);
            ProximityService.getInstance(contextHub).startListeningForContextEvents(eventsArray);

            LocationAuthorizationService.getInstance(contextHub).startListeningForContextEvents(eventsArray);
            BluetoothAuthorizationService.getInstance(contextHub).startListeningForContextEvents(eventsArray);
        }
    }
}
