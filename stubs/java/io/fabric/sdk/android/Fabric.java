// Stand-in for Fabric: starting it with kits only logs them, as nothing here reads a kit.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        Log.d("Fabric", "Started with " + Arrays.toString(kits));
    }
}
