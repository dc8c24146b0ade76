/*
 * Holds one endpoint string, with a getter and no setter.
 */
package com.galvoto.android.model;

public class PlayerImageEndpoint {
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
