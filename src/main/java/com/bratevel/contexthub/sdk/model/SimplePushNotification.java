/*
 * Push notification carrying only alert text, with Void as its type parameter.
 */
package com.bratevel.contexthub.sdk.model;

public class SimplePushNotification extends PushNotification<Void> {
    public SimplePushNotification(String alert) {
        this.alert = alert;
    }
}
