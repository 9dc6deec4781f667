// Stand-in for the crash-reporting SDK, which no reachable registry serves: only what the app calls.
package io.fabric.sdk.android;

public abstract class Kit {
}
