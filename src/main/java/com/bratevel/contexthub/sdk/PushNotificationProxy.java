package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.PushNotification;
import com.bratevel.contexthub.sdk.model.SimplePushNotification;

import rx.Observable;

/**
 * Proxy class to allow consumers to send push notifications using the ContextHub API.
 */
public class PushNotificationProxy extends BaseProxy {

    public PushNotificationProxy(@NonNull Context context) {
        super(context);
    }

    /**
     * Sends simple push notification via asynchronous HTTP request to
     * the ContextHub API.
     *
     * @param notification to send
     * @param callback to receive request response callback
     */
    public void sendSimplePushNotification(SimplePushNotification notification, final Callback<Object> callback) {
        // WrappedCallback adapts the SDK Callback to the service's callback type, and the request
        // is sent asynchronously.
        service.sendSimplePushNotification(notification, new WrappedCallback<Object>(callback));
    }

    /**
     * Sends simple push notification via RxJava Observable to
     * the ContextHub API.
     *
     * @param notification to send
     * @return rxjava Observable Object
     */
    public Observable<Object> sendSimplePushNotification(SimplePushNotification notification) {
        // The Observable is returned as given. Whether and when the request runs is left to the
        // caller's subscription.
        return service.sendSimplePushNotification(notification);
    }

    /**
     * Sends push notification via asynchronous HTTP request to
     * the ContextHub API.
     *
     * @param notification to send
     * @param callback to receive request response callback
     * @param <T> type parameter of the PushNotification
     */
    public <T> void sendPushNotification(PushNotification<T> notification, final Callback<Object> callback) {
        // The notification's payload type T is passed through to the service unchanged.
        service.sendPushNotification(notification, new WrappedCallback<Object>(callback));
    }

    /**
     * Sends push notification via RxJava Observable to the ContextHub API.
     *
     * @param notification to send
     * @param <T> type parameter of the PushNotification
     * @return rxjava Observable Object
     */
    public <T> Observable<Object> sendPushNotification(PushNotification<T> notification) {
        return service.sendPushNotification(notification);
    }
}
