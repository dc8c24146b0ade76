/*
 * Gson wrapper whose subscription is read from the "VaultSubscription" JSON key.
 */
package com.bratevel.contexthub.sdk.model;

import com.google.gson.annotations.SerializedName;

public class VaultSubscriptionResponse {

    @SerializedName("VaultSubscription")
    Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }
}
