package com.bratevel.contexthub.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Proxy to the beacon REST APIs
 */
public class BeaconProxy extends BaseProxy {

    public BeaconProxy(@NonNull Context context) {
        super(context);
    }
}
