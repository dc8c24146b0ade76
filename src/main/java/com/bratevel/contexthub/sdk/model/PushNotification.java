/*
 * Body of a push notification request; T is the type of its payload.
 */
package com.bratevel.contexthub.sdk.model;

public class PushNotification<T> {
    String alert;
    T payload;

    PushNotification() {}

    public PushNotification(String alert, T payload) {
        this.alert = alert;
        this.payload = payload;
    }
}
