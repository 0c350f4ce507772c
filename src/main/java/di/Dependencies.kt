package di

/** What the services are built with: the feature flags (LaunchDarkly) and their cached values. */
interface Dependencies {
    val featureFlags: FeatureFlags

    class FeatureFlags(val client: Any) {
        val cache: MutableMap<String, Any?> = mutableMapOf()
    }
}
