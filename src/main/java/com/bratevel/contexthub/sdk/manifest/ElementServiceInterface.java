/*
 * Lets a service request authorization and add its context to JSON.
 */
package com.bratevel.contexthub.sdk.manifest;

import org.json.JSONObject;

public interface ElementServiceInterface {
    void addContextInfo(String element, JSONObject json);

    boolean requestServiceAuthorizationForElement(String element);
}
