package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.EventResponse;

import java.nio.charset.Charset;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;

/**
 * Proxy to the event REST API
 */
public class EventProxy extends BaseProxy {

    public EventProxy(@NonNull Context context) {
        super(context);
    }

    /**
     * Create an event
     *
     * @param event    The event, sent as the JSON request body
     * @param callback Notified of result
     */
    public void createEvent(JSONObject event, Callback<EventResponse> callback) {
        byte[] body = event.toString().getBytes(Charset.forName("UTF-8"));
        service.createEvent(new TypedByteArray("application/json", body), new WrappedCallback<>(callback));
    }
}
