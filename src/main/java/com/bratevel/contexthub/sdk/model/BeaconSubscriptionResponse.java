/*
 * Gson wrapper whose subscription is read from the "BeaconSubscription" JSON key.
 */
package com.bratevel.contexthub.sdk.model;

import com.google.gson.annotations.SerializedName;

public class BeaconSubscriptionResponse {

    @SerializedName("BeaconSubscription")
    Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }
}
