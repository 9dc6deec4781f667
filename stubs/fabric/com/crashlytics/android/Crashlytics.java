// Stand-in for the crash-reporting SDK, which no reachable registry serves: only what the app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
