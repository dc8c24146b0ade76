/*
 * Holds one sensor event's name, its data object and an optional payload, and turns them into the
 * JSON that SensorPipeline posts. getEventDetails assembles the name, data and payload, plus a
 * context object built from registered service info, battery values read from local storage,
 * device and locale facts, and a trigger time. The pipeline sets the payload before it asks for
 * the details; if none is set, an empty object is sent.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.manifest.ElementServiceLocator;
import com.bratevel.contexthub.sdk.model.DateUtils;
import com.bratevel.contexthub.sdk.util.LocalStorageUtils;

import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorPipelineEvent {
    private static final String TAG = SensorPipelineEvent.class.getCanonicalName();

    String name;

    /**
     * Sent under data; org.json drops a key put with a null value, so a null object means no data
     * key.
     */
    JSONObject eventDetailsObject;
    JSONObject payload;

    public SensorPipelineEvent(String name, JSONObject eventDetailsObject) {
        this.name = name;
        this.eventDetailsObject = eventDetailsObject;
    }

    public String getName() {
        return name;
    }

    /**
     * Any JSONException while building makes this return null instead of a partial object, so
     * callers must handle null.
     */
    public JSONObject getEventDetails(@NonNull Context context) {

        JSONObject event = null;

        try {
            event = new JSONObject();
            event.put("name", name);
            event.put("data", eventDetailsObject);
            JSONObject contextInfo = new JSONObject();


            // Add data related to context services to context info
            ElementServiceLocator.getInstance(ContextHub.getInstance(context)).addContextInfoForRegisteredAuthorizationServices(contextInfo);
            ElementServiceLocator.getInstance(ContextHub.getInstance(context)).addContextInfoForRegisteredLocationServices(contextInfo);
            addBatteryContext(context, contextInfo);
            addDeviceContext(context, contextInfo);

            // Add triggered date to context info
            contextInfo.put("triggered_at", DateUtils.getTriggeredAtDate());


            event.put("context", contextInfo);

            // Putting null would remove the key, so an empty object keeps payload always present.
            if (payload == null) {
                event.put("payload", new JSONObject());
            } else {
                event.put("payload", payload);
            }
        } catch (JSONException ex) {
            Log.e(TAG, ex.getMessage());
            event = null;
        }

        return event;
    }

    private void addDeviceContext(Context context, JSONObject contextInfo) throws JSONException {
        JSONObject deviceContext = new JSONObject();
        deviceContext.put("system_version", Build.VERSION.RELEASE);
        deviceContext.put("device_id", ContextHub.getInstance(context).getDeviceID());
        deviceContext.put("manufacturer", Build.MANUFACTURER);
        deviceContext.put("model", Build.MODEL);
        deviceContext.put("type", "Android");

        // For a default locale of en_US this gives locale_id en_US, locale_country US and
        // locale_language en.
        Locale locale = Locale.getDefault();
        deviceContext.put("locale_id", locale.toString());
        deviceContext.put("locale_country", locale.getCountry());
        deviceContext.put("locale_language", locale.getLanguage());

        // Currency.getInstance throws IllegalArgumentException for a locale with no country, so
        // such a locale sends no currency.
        if (locale.getCountry().length() > 0) {
            Currency currency = Currency.getInstance(locale);
            deviceContext.put("locale_currency", currency.getCurrencyCode());
        }

        contextInfo.put("device_context", deviceContext);
    }

    /**
     * Values come from local storage keys written elsewhere. When get returns null for a key, put
     * leaves that field out, so the battery object can be empty. The battery_state field is read
     * from the key battery_status.
     */
    private void addBatteryContext(Context context, JSONObject contextInfo) throws JSONException {
        LocalStorageUtils localStorageUtils = LocalStorageUtils.getInstance(context);

        // Add battery information
        JSONObject batteryContext = new JSONObject();
        batteryContext.put("battery_level", localStorageUtils.get("battery_level"));
        batteryContext.put("battery_state", localStorageUtils.get("battery_status"));
        batteryContext.put("battery_charging_type", localStorageUtils.get("battery_charging_type"));

        contextInfo.put("battery_context", batteryContext);
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }
}
