// Stand-in for Google Play services' PendingResult: the stand-ins finish their calls at once, so the
// result is known when this is made and a callback receives it as soon as it is set.
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(mResult);
    }
}
