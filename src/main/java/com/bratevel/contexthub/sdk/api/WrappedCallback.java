/*
 * Adapts a Retrofit callback to the SDK's own Callback: a successful response forwards only the
 * body to onSuccess, and the raw Response is dropped.
 */
package com.bratevel.contexthub.sdk.api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps the Retrofit Callback, making it General.
 *
 */
public class WrappedCallback<T> implements Callback<T> {

    private com.bratevel.contexthub.sdk.callbacks.Callback<T> callback;

    public WrappedCallback(com.bratevel.contexthub.sdk.callbacks.Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void success(T t, Response response) {
        callback.onSuccess(t);
    }

    @Override
    public void failure(RetrofitError error) {
        // RetrofitError is an exception, so it is passed on unchanged.
        callback.onFailure(error);
    }
}
