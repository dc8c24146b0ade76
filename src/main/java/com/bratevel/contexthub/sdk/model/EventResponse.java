/*
 * Holds a single id string read from a response.
 */
package com.bratevel.contexthub.sdk.model;

public class EventResponse {
    String id;

    public String getId() {
        return id;
    }
}
