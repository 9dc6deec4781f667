// Stand-in for the crash-reporting SDK, which no reachable registry serves: only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * This stub does nothing, while the real Fabric.with initializes the given kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}
