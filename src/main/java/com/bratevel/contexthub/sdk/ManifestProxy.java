/*
 * Retrieves the Manifest through the service inherited from BaseProxy, either handing it to a
 * Callback or returning an rx Observable. It can be built from an Android Context or from an
 * existing ContextHub.
 */
package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.WrappedCallback;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Manifest;

import rx.Observable;

public class ManifestProxy extends BaseProxy {

    /** For logs. */
    private static final String TAG = "ContextManifestProxy";

    public ManifestProxy(@NonNull Context context) {
        super(context);
    }

    public ManifestProxy(@NonNull ContextHub contextHub) {
        super(contextHub);
    }

    /**
     * Retrieves the ContextHub Manifest and passes it to the given callback.
     */
    public void getManifest(Callback<Manifest> callback) {
        service.getManifest(new WrappedCallback(callback));
    }

    /**
     * Returns the service's Observable directly, with no extra mapping or error handling.
     */
    public Observable<Manifest> getManifest() {
        return service.getManifest();
    }
}
