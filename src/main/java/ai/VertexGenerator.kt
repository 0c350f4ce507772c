package ai

import com.launchdarkly.sdk.android.LDClient
import di.Dependencies

/** The services' dependencies, built from the app's LaunchDarkly client. */
class VertexGenerator(ldClient: LDClient) : Dependencies {
    override val featureFlags = Dependencies.FeatureFlags(ldClient)
}
