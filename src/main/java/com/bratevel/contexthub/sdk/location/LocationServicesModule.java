/*
 * Supplies Google Play Services location objects, geofence storage and a geofence monitor to a
 * Dagger 1 object graph, each one flagged as a singleton. The module is built with a ContextHub,
 * and that hub's context is read only when a provider runs, so the client and the storage are
 * created when first requested. The geofence monitor is assembled from the client, geofencing API
 * and storage that the graph supplies from this same module.
 */
package com.bratevel.contexthub.sdk.location;

import android.os.Bundle;
import android.util.Log;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.GeofenceMonitor;
import com.bratevel.contexthub.sdk.GeofenceProxy;
import com.bratevel.contexthub.sdk.IntentService;
import com.bratevel.contexthub.sdk.LocationAuthorizationService;
import com.bratevel.contexthub.sdk.LocationService;
import com.bratevel.contexthub.sdk.data.GeofenceStorage;
import com.bratevel.contexthub.sdk.data.GeofenceStorageProvider;
import com.bratevel.contexthub.sdk.dev.MockLocationProvider;
import com.bratevel.contexthub.sdk.service.ContextHubBackgroundService;
import com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionApi;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.LocationServices;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides Google Play Services location dependencies, for example various APIs.
 */
@Module(injects = {ContextHubBackgroundService.class, LocationService.class,
        LocationAuthorizationService.class, MockLocationProvider.class, ContextHub.class,
        IntentService.class, GeofenceProxy.class, SubscriptionChangeHandler.class,
        ContextHubBackgroundService.class}, complete = false, library = true)
public class LocationServicesModule {

    private static final String TAG = "LocationServicesModule";

    private MockLocationProvider mockLocationProvider;
    private ContextHub contextHub;

    // contextHub must be non-null and able to return a context by the time the client, the storage
    // or the monitor is first requested.
    public LocationServicesModule(ContextHub contextHub) {
        this.contextHub = contextHub;
    }

    @Provides
    @Singleton
    public GoogleApiClient provideGoogleApiClient() {
        // The client registers both the fused location API and the activity recognition API, so a
        // single client serves location, geofencing and activity calls. It is built but not
        // connected here, and its callbacks only log.
        return new GoogleApiClient.Builder(contextHub.getContext())
                .addApi(LocationServices.API)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "Google API Client connected");
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "Google API Client connection suspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.d(TAG, "Google API Client connection failed");
                    }
                })
                .build();
    }

    @Provides
    @Singleton
    public FusedLocationProviderApi provideFusedLocationApi() {
        // Play Services exposes these APIs as static objects, so this and the next two providers
        // return shared instances rather than new ones.
        return LocationServices.FusedLocationApi;
    }

    @Provides
    @Singleton
    public GeofencingApi provideGeofencingApi() {
        return LocationServices.GeofencingApi;
    }

    @Provides
    @Singleton
    public ActivityRecognitionApi provideActivityRecognitionApi() {
        return ActivityRecognition.ActivityRecognitionApi;
    }

    @Provides
    @Singleton
    public GeofenceStorageProvider provideGeofenceStorageProvider() {
        // The storage is created from the hub's context when the graph first asks for a storage
        // provider.
        return new GeofenceStorage(contextHub.getContext());
    }

    @Provides
    @Singleton
    public GeofenceMonitor provideGeofenceMonitor(GoogleApiClient googleApiClient, GeofencingApi geofencingApi, GeofenceStorageProvider geofenceStorageProvider) {
        // The monitor gets the hub along with the client, geofencing API and storage injected by
        // the graph. These come from the other provide methods in this module.
        return new GeofenceMonitor(contextHub, googleApiClient, geofencingApi, geofenceStorageProvider);
    }
}
