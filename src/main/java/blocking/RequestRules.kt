package blocking

import android.net.Uri

/**
 * Content-blocking lists: a request is refused when its host, or a domain above it, is listed and
 * it is made from a page of another site.
 */
enum class RequestRules(private val domains: Set<String>) {
    ADS(
        setOf(
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com",
            "amazon-adsystem.com", "adnxs.com", "criteo.com", "taboola.com", "outbrain.com",
            "pubmatic.com", "rubiconproject.com", "moatads.com",
        )
    ),
    TRACKERS(
        setOf(
            "google-analytics.com", "googletagmanager.com", "scorecardresearch.com", "hotjar.com",
            "mixpanel.com", "quantserve.com", "chartbeat.com", "connect.facebook.net", "bat.bing.com",
            "nr-data.net",
        )
    );

    /** Whether [url], requested by the page at [documentUrl], may load. */
    fun allows(url: String, documentUrl: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return true
        val listed = domains.firstOrNull { host == it || host.endsWith(".$it") } ?: return true
        // A listed site's own pages load its resources.
        val documentHost = Uri.parse(documentUrl).host?.lowercase() ?: return false
        return documentHost == listed || documentHost.endsWith(".$listed")
    }
}
