// Stand-in for Google Play services' GooglePlayServicesUtil: the stand-ins are Play services on this
// device, so they are always available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
