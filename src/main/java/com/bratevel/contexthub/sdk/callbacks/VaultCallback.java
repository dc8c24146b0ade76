/*
 * Reports one vault request: a single document on success, or the exception.
 */
package com.bratevel.contexthub.sdk.callbacks;

import com.bratevel.contexthub.sdk.model.VaultDocument;

/**
 * Callback for Vault Requests.
 */
public interface VaultCallback<T> {
    void onSuccess(VaultDocument<T> t);
    void onFailure(Exception exception);
}
