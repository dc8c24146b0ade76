package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.api.ContextHubService;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * Base of the proxies to the ContextHub REST APIs: injects the service and the Gson they share.
 */
public class BaseProxy {

    @Inject
    ContextHubService service;

    @Inject
    Gson gson;

    protected final ContextHub contextHub;

    public BaseProxy(@NonNull Context context) {
        this(ContextHub.getInstance(context));
    }

    public BaseProxy(@NonNull ContextHub contextHub) {
        this.contextHub = contextHub;
        contextHub.inject(this);
    }
}
