/*
 * Exposes the subscription endpoints of the inherited service client in two forms each. The
 * callback form wraps the SDK Callback in WrappedCallback, and the Observable form returns the
 * service's Observable unchanged. Every update builds a SubscriptionRequestBody from an operation
 * and tags; only the general updateSubscriptions also sends subtypes. No state is kept here beyond
 * what BaseProxy holds.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.SubscriptionRequestBody;
import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.BeaconSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.DeviceSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.GeofenceSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.SubscriptionOperation;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.model.VaultSubscriptionResponse;

import java.util.List;

import rx.Observable;

public class SubscriptionProxy extends BaseProxy {

    /**
     * Only passes the context to BaseProxy; the service field used below is inherited, not set
     * here.
     */
    public SubscriptionProxy(@NonNull Context context) {
        super(context);

    }

    /**
     * Results reach the caller's callback through WrappedCallback rather than directly from the
     * service.
     */
    public void listSubscriptions(Callback<SubscriptionResponse> callback) {
        service.listSubscriptions(new WrappedCallback(callback));
    }

    public Observable<SubscriptionResponse> listSubscriptions() {
        return service.listSubscriptions();
    }

    /**
     * Unlike the typed variants below, this body carries subtypes as well as tags.
     */
    public void updateSubscriptions(SubscriptionOperation operation, List<String> tags, List<String> subtypes, Callback<SubscriptionResponse> callback) {
        service.updateSubscriptions(new SubscriptionRequestBody(operation, tags, subtypes), new WrappedCallback(callback));
    }

    /**
     * Returns the service Observable as is, so request timing and threading are whatever the
     * service gives it.
     */
    public Observable<SubscriptionResponse> updateSubscriptions(SubscriptionOperation operation, List<String> tags, List<String> subtypes) {
        return service.updateSubscriptions(new SubscriptionRequestBody(operation, tags, subtypes));
    }

    /**
     * The device, beacon, geofence and vault updates share one shape: the same operation-and-tags
     * body, differing only in service endpoint and response type.
     */
    public void updateDeviceSubscription(SubscriptionOperation operation, List<String> tags, Callback<DeviceSubscriptionResponse> callback) {
        service.updateDeviceSubscription(new SubscriptionRequestBody(operation, tags), new WrappedCallback(callback));
    }

    public Observable<DeviceSubscriptionResponse> updateDeviceSubscription(SubscriptionOperation operation, List<String> tags) {
        return service.updateDeviceSubscription(new SubscriptionRequestBody(operation, tags));
    }

    public void updateBeaconSubscription(SubscriptionOperation operation, List<String> tags, Callback<BeaconSubscriptionResponse> callback) {
        service.updateBeaconSubscription(new SubscriptionRequestBody(operation, tags), new WrappedCallback(callback));
    }

    public Observable<BeaconSubscriptionResponse> updateBeaconSubscription(SubscriptionOperation operation, List<String> tags) {
        return service.updateBeaconSubscription(new SubscriptionRequestBody(operation, tags));
    }

    public void updateGeofenceSubscription(SubscriptionOperation operation, List<String> tags, Callback<GeofenceSubscriptionResponse> callback) {
        service.updateGeofenceSubscription(new SubscriptionRequestBody(operation, tags), new WrappedCallback(callback));
    }

    public Observable<GeofenceSubscriptionResponse> updateGeofenceSubscription(SubscriptionOperation operation, List<String> tags) {
        return service.updateGeofenceSubscription(new SubscriptionRequestBody(operation, tags));
    }

    public void updateVaultSubscription(SubscriptionOperation operation, List<String> tags, Callback<VaultSubscriptionResponse> callback) {
        service.updateVaultSubscription(new SubscriptionRequestBody(operation, tags), new WrappedCallback(callback));
    }

    /**
     * Vault subscriptions use the same body as the other typed updates; the response type is
     * VaultSubscriptionResponse.
     */
    public Observable<VaultSubscriptionResponse> updateVaultSubscription(SubscriptionOperation operation, List<String> tags) {
        return service.updateVaultSubscription(new SubscriptionRequestBody(operation, tags));
    }
}
