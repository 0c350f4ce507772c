// Stand-in for the LaunchDarkly Android client's configuration (not served here); see LDClient.
package com.launchdarkly.sdk.android;

public final class LDConfig {
    private LDConfig() {}

    public static final class Builder {
        public enum AutoEnvAttributes { Enabled, Disabled }

        public Builder(AutoEnvAttributes autoEnvAttributes) {}

        public Builder mobileKey(String mobileKey) {
            return this;
        }

        public LDConfig build() {
            return new LDConfig();
        }
    }
}
