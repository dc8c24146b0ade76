package com.bratevel.contexthub.sdk.api;

import org.json.JSONObject;

public class LogEntryBody {
    String message;
    String userInfo;

    /**
     * userInfo is sent as a JSON string, not a nested object; a null one is sent as no data.
     */
    public LogEntryBody(String message, JSONObject userInfo) {
        this.message = message;
        this.userInfo = userInfo == null ? null : userInfo.toString();
    }

    public String getMessage() {
        return message;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
