package app.web

import app.util.ViewUrlHelper

/** How an address shows in the suggestion rows. */
object Browser {
    /** The host whose favicon stands for [url]; null when it has none. */
    fun faviconSource(url: String): String? = ViewUrlHelper.host(url)

    /**
     * [url] as shown under a title: host (without "www.") and path, without the scheme and a
     * trailing "/"; null when it does not parse.
     */
    fun displayUrl(url: String): String? {
        val parsed = ViewUrlHelper.parseUrl(url) ?: return null
        return (ViewUrlHelper.displayHost(parsed) + parsed.path.orEmpty()).removeSuffix("/")
    }
}
