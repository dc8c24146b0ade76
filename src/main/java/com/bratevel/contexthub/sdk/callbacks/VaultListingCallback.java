/*
 * Reports a vault listing request: an array of documents on success, or the exception.
 */
package com.bratevel.contexthub.sdk.callbacks;

import com.bratevel.contexthub.sdk.model.VaultDocument;

/**
 * Callback for Vault Listing Requests.
 */
public interface VaultListingCallback<T> {
    void onSuccess(VaultDocument<T>[] t);
    void onFailure(Exception exception);
}
