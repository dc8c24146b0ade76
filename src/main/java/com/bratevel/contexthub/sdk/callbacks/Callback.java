package com.bratevel.contexthub.sdk.callbacks;

/**
 * Generic Callback for use in SDK requests.
 */
public interface Callback<T> {
    /**
     * Called with the deserialized response body when a request succeeds.
     */
    void onSuccess(T t);
    void onFailure(Exception exception);
}
