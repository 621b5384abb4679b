package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the host of the Crashlytics service, which can't be had here. with() takes
 * the kits and reports nothing anywhere.
 */
public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        Log.i("Fabric", "started with " + kits.length + " kit(s)");
        return new Fabric();
    }
}
