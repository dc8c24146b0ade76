/*
 * Turns a JSON array of single-key objects into a SubscriptionResponse whose map is keyed by
 * subscription type. The module's Gson registers it, so any response parsed as
 * SubscriptionResponse goes through here.
 */
package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.model.Subscription;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.model.SubscriptionType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class SubscriptionResponseDeserializer implements JsonDeserializer<SubscriptionResponse> {
    @Override
    public SubscriptionResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
            throws JsonParseException {
        SubscriptionResponse ret = new SubscriptionResponse();
        JsonArray array = je.getAsJsonArray();
        for (JsonElement element : array) {
            // This is definitely a nasty hack, and its hand-rolled to assume theres only one key per object.
            Set<Map.Entry<String, JsonElement>> elements = element.getAsJsonObject().entrySet();
            // Only the first entry of each object is read; an empty object throws
            // NoSuchElementException.
            Map.Entry<String, JsonElement> item = elements.iterator().next();
            Subscription subscription = new Gson().fromJson(item.getValue(), Subscription.class);
            // The key must match a SubscriptionType constant exactly, so {"FOO": {...}} maps to
            // SubscriptionType.FOO and an unknown key throws IllegalArgumentException; a repeated
            // type keeps the last value.
            ret.getSubscriptionMap().put(SubscriptionType.valueOf(item.getKey()), subscription);
        }
        return ret;
    }
}
