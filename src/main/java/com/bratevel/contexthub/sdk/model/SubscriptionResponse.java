/*
 * Collects subscriptions keyed by SubscriptionType, so it holds at most one per type.
 */
package com.bratevel.contexthub.sdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriptionResponse {

    // Map Multiple Subscriptions
    HashMap<SubscriptionType, Subscription> subscriptionMap = new HashMap<>();

    /**
     * Returns a new list on each call, so changes to it leave the map untouched; order follows
     * HashMap iteration.
     */
    public List<Subscription> getSubscriptions() {
        return new ArrayList<>(subscriptionMap.values());
    }

    /**
     * Returns the live map, so callers' changes show up here.
     */
    public HashMap<SubscriptionType, Subscription> getSubscriptionMap() {
        return subscriptionMap;
    }
}
