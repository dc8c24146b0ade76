/*
 * Gson wrapper whose subscription is read from the "DeviceSubscription" JSON key.
 */
package com.bratevel.contexthub.sdk.model;

import com.google.gson.annotations.SerializedName;

public class DeviceSubscriptionResponse {

    @SerializedName("DeviceSubscription")
    Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }
}
