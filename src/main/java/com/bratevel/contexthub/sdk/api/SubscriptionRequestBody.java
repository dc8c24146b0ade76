/*
 * Carries a subscription operation, a tag list and an optional list of subscription types as the
 * body of the subscription PUT calls.
 */
package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.model.SubscriptionOperation;

import java.util.List;

/**
 * Subscription request body to be used when creating a {@link PUT} {@link Subscription}.
 */
public class SubscriptionRequestBody {
    String operation;
    List<String> tags;
    List<String> subscriptionType;

    public SubscriptionRequestBody(SubscriptionOperation operation, List<String> tags) {
        this(operation, tags, null);
    }

    public SubscriptionRequestBody(SubscriptionOperation operation, List<String> tags, List<String> subscriptionType) {
        // Sends the enum constant's name in lower case, so a constant named FOO goes out as foo; a
        // null operation throws here.
        this.operation = operation.name().toLowerCase();
        this.tags = tags;
        this.subscriptionType = subscriptionType;
    }

    public String getOperation() {
        return operation;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getSubscriptionType() {
        return subscriptionType;
    }
}
