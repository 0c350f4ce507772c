// Stand-in for the LaunchDarkly Android client (com.launchdarkly:launchdarkly-android-client-sdk),
// which is not served here: an offline client that answers every flag with the default the caller
// passes. Only the members the app calls.
package com.launchdarkly.sdk.android;

import android.app.Application;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

public final class LDClient {
    private LDClient() {}

    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient();
    }

    public LDValue jsonValueVariation(String flagKey, LDValue defaultValue) {
        return defaultValue;
    }
}
