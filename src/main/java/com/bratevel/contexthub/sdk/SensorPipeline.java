/*
 * Receives SensorPipelineEvent objects from the ContextHub bus, attaches a JSON payload, lets
 * registered listeners observe and veto each event, and sends approved events to the server
 * through EventProxy. A single shared instance holds the listener list and the current payload
 * provider. The provider's payload is also written to local storage so it can be read back when no
 * provider is set. For each event the order is: build payload, onEventReceived, shouldPostEvent,
 * onBeforeEventPosted, network post, then onEventPosted once the server reports success.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.EventResponse;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorPipeline {
    private static final String TAG = "ContextEventManager";
    private static final String PAYLOAD_PROVIDER_KEY = "payload_provider";

    /**
     * Created by the first getInstance call; later calls return it and ignore their ContextHub
     * argument.
     */
    private static SensorPipeline instance;

    private ContextHub contextHub;
    private ArrayList<SensorPipelineListener> sensorPipelineListeners;
    private SensorPipelinePayloadProvider payloadProvider;

    public static SensorPipeline getInstance(@NonNull Context context) {
        return getInstance(ContextHub.getInstance(context));
    }

    public static SensorPipeline getInstance(@NonNull ContextHub contextHub) {
        if (instance == null) {
            instance = new SensorPipeline(contextHub);
        }
        return instance;
    }

    private SensorPipeline(ContextHub contextHub) {
        this.contextHub = contextHub;
        contextHub.getBus().register(this);
        sensorPipelineListeners = new ArrayList<>();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event; remove drops one
     * occurrence.
     */
    public void addSensorPipelineEventListener(SensorPipelineListener listener) {
        sensorPipelineListeners.add(listener);
    }

    public void removeSensorPipelineListener(SensorPipelineListener listener) {
        sensorPipelineListeners.remove(listener);
    }

    /**
     * The payload is cached only at this moment. Later changes in what the provider returns are
     * used live while it is set but are not persisted, and the cached copy stays after
     * removePayloadProvider.
     */
    public void setPayloadProvider(SensorPipelinePayloadProvider payloadProvider) {
        this.payloadProvider = payloadProvider;

        // Cache payload on local storage.
        if ((payloadProvider != null) && (this.payloadProvider.getPayload() != null)) {
            LocalStorageUtils
                    .getInstance(contextHub.getContext())
                    .put(PAYLOAD_PROVIDER_KEY, this.payloadProvider.getPayload().toString());
        }
    }

    /**
     * Clears only the in-memory provider; later events use the payload string cached by the last
     * setPayloadProvider call, if any.
     */
    public void removePayloadProvider() {
        this.payloadProvider = null;
    }

    @Subscribe
    public void handleSensorPipelineEvent(SensorPipelineEvent event) {
        try {
            buildEventPayload(event);
            notifyEventReceived(event);
            if (shouldPostEvent(event)) {
                notifyBeforeEventPosted(event);
                triggerEvent(event);
            }
        } catch (JSONException ex) {
            Log.e(TAG, "Could not parse request params: " + ex.toString());
        }
    }

    /**
     * Uses the provider's payload, else the cached JSON string, else an empty object. For example,
     * with no provider and cached text {"a":1}, the event gets a payload with key a.
     */
    private void buildEventPayload(SensorPipelineEvent event) throws JSONException {
        JSONObject payload = new JSONObject();
        if (payloadProvider == null) {
            String payloadJson = LocalStorageUtils
                    .getInstance(contextHub.getContext())
                    .get(PAYLOAD_PROVIDER_KEY);

            if (payloadJson != null) {
                payload = new JSONObject(payloadJson);
            }
        } else {
            payload = payloadProvider.getPayload();
        }

        event.setPayload(payload);

        Log.d(TAG, "sensor pipeline event: " + event.getEventDetails(contextHub.getContext()).toString(4));
    }

    /**
     * The request body wraps the event details under the key event. Listeners get onEventPosted
     * only on success; failures are only logged.
     */
    public void triggerEvent(final SensorPipelineEvent event) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("event", event.getEventDetails(contextHub.getContext()));

        EventProxy eventProxy = new EventProxy(contextHub.getContext());
        eventProxy.createEvent(parameters, new Callback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse result) {
                notifyEventPosted(event);
            }

            @Override
            public void onFailure(Exception ex) {
                Log.e(TAG, "trigger event failed: " + ex.getMessage());
            }
        });
    }

    private void notifyEventReceived(SensorPipelineEvent event) {
        for (SensorPipelineListener listener : sensorPipelineListeners) {
            listener.onEventReceived(event);
        }
    }

    /**
     * Stops at the first listener that returns false, so later listeners are not asked. With no
     * listeners, every event is posted.
     */
    private boolean shouldPostEvent(SensorPipelineEvent event) {
        for (SensorPipelineListener listener : sensorPipelineListeners) {
            if (!listener.shouldPostEvent(event)) {
                return false;
            }
        }
        return true;
    }

    private void notifyBeforeEventPosted(SensorPipelineEvent event) {
        for (SensorPipelineListener listener : sensorPipelineListeners) {
            listener.onBeforeEventPosted(event);
        }
    }

    private void notifyEventPosted(SensorPipelineEvent event) {
        for (SensorPipelineListener listener : sensorPipelineListeners) {
            listener.onEventPosted(event);
        }
    }
}
