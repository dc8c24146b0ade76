/*
 * One subscription of a SubscriptionResponse: the tags this device is subscribed to.
 */
package com.bratevel.contexthub.sdk.model;

import java.util.List;

public class Subscription {
    List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
