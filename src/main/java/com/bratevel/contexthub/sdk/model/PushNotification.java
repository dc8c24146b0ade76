/*
 * Body of a push notification request; T is the type of its payload.
 */
package com.bratevel.contexthub.sdk.model;

public class PushNotification<T> {
    String alert;
}
