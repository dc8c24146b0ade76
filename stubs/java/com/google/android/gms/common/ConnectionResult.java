// Stand-in for Google Play services' ConnectionResult: the result code that means success.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
