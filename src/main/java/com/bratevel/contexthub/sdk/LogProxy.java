/*
 * Sends log entries through the service inherited from BaseProxy; each entry is the message plus
 * optional JSON data in a LogEntryBody. One overload reports the result to a Callback, and the
 * other returns an rx Observable.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.LogEntryBody;
import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;

import org.json.JSONObject;

import rx.Observable;

public class LogProxy extends BaseProxy {

    public LogProxy(@NonNull Context context) {
        super(context);
    }

    /**
     * Submit a log entry
     *
     * @param eventData An optional object (a valid JSON object),
     *                  useful for adding descriptive attributes
     *                  to an event. Detailed informational events
     *                  typically include context attributes nested
     *                  in an object.
     */
    public void createLogEntry(String message, JSONObject eventData, Callback<Object> callback) {
        // The caller's Callback is wrapped in a WrappedCallback before it goes to the service;
        // eventData goes into the body as given.
        service.createLogEntry(new LogEntryBody(message, eventData), new WrappedCallback(callback));
    }

    public Observable<Object> createLogEntry(String message, JSONObject eventData) {
        return service.createLogEntry(new LogEntryBody(message, eventData));
    }
}
