/*
 * A change to a beacon, read from a push's context_hub payload; content may be absent.
 */
package com.bratevel.contexthub.sdk.subscriptions;

import com.bratevel.contexthub.sdk.model.Beacon;

public class BeaconResourceChange {
    long id;
    boolean deleted;
    Beacon content;

    public long getId() {
        return id;
    }

    public boolean isDelete() {
        return deleted;
    }

    public Beacon getContent() {
        return content;
    }
}
