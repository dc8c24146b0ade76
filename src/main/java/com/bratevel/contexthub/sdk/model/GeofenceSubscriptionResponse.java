/*
 * Gson wrapper whose subscription is read from the "GeofenceSubscription" JSON key.
 */
package com.bratevel.contexthub.sdk.model;

import com.google.gson.annotations.SerializedName;

public class GeofenceSubscriptionResponse {

    @SerializedName("GeofenceSubscription")
    Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }
}
