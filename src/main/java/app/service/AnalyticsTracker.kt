package app.service

import app.search3.AppPreferences
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.putInContext
import com.segment.analytics.kotlin.core.utilities.putInContextUnderKey
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object AnalyticsTracker {
    /**
     * While this is null, trackEvent does nothing.
     */
    var analytics: Analytics? = null

    data class BuildType(
        val segmentKey: String = "YOUR_SEGMENT_WRITE_KEY",
        val type: String = "release"
    )

    val buildType = BuildType()

    val commonProperties = mapOf(
        "platform" to "android",
        "build_type" to buildType.type
    )

    /**
     * Caller properties override common ones with the same key, e.g. "platform" to "ios" sends
     * ios. Null values are dropped. Only String, Boolean, Int and Long are accepted; any other
     * type, such as Double, throws IllegalArgumentException.
     */
    fun trackEvent(event: String, vararg properties: Pair<String, Any?>) {
        analytics?.let { analytics ->
            val combinedProperties = commonProperties
                .plus(properties)
                .filterValues { it != null }
                .mapValues { (_, v) ->
                    when (v) {
                        is String -> JsonPrimitive(v)
                        is Boolean -> JsonPrimitive(v)
                        is Int -> JsonPrimitive(v)
                        is Long -> JsonPrimitive(v)
                        null -> JsonNull
                        else -> throw IllegalArgumentException()
                    }
                }
            analytics.track(event, JsonObject(combinedProperties))
            "Track event: $event, $combinedProperties"
        }
    }

    class ContextEnrichmentPlugin : Plugin {
        override val type = Plugin.Type.Enrichment
        override lateinit var analytics: Analytics

        /**
         * Runs on each event and adds build type, ip and default-browser context before it is
         * sent.
         */
        override fun execute(event: BaseEvent): BaseEvent {
            event.putInContextUnderKey("app", "buildType", buildType.type)
            event.putInContext("ip", "0.0.0.0")
            // Read on every event, so each event carries the flag's value at that moment.
            event.putInContext("is_default_browser", AppPreferences.IsDefaultBrowser)

            return event
        }
    }
}
