// Stand-in for Fabric: starting it with kits keeps them for the process; the first start wins.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {
    private static Fabric singleton;

    private final Kit[] mKits;

    private Fabric(Kit[] kits) {
        mKits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
            Log.d("Fabric", "Started with " + Arrays.toString(kits));
        }
        return singleton;
    }
}
