/*
 * Holds vault document data: raw JSON, vault metadata, and a typed object that exists only after
 * setDataObject converts the JSON with the given Gson.
 */
package com.bratevel.contexthub.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class VaultDocument<T> {
    JsonObject data;
    T dataObject;
    VaultInfo vaultInfo;

    /**
     * data must be non-null here. Each call re-parses data and replaces dataObject.
     */
    public void setDataObject(Gson gson, Class<T> dataClass) {
        dataObject = gson.fromJson(data.toString(), dataClass);
    }

    @Override
    public String toString() {
        // Before setDataObject runs, this falls back to Object's default text.
        return (dataObject == null) ? super.toString() : dataObject.toString();
    }

    public JsonObject getData() {
        return data;
    }

    public T getDataObject() {
        return dataObject;
    }

    public VaultInfo getVaultInfo() {
        return vaultInfo;
    }
}
