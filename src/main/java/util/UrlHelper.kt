package util

import java.net.URL

/** Parses web addresses. */
object UrlHelper {
    /** The URL when [url] is an absolute http or https address with a host; otherwise null. */
    fun parseOrNull(url: String?): URL? =
        url?.let { runCatching { URL(it) }.getOrNull() }
            ?.takeIf { (it.protocol == "http" || it.protocol == "https") && it.host.isNotEmpty() }

    fun parseUrl(url: String?): URL? = parseOrNull(url)

    /** The host of [url], or null when it has none. */
    fun hostOf(url: String?): String? = parseOrNull(url)?.host
}

typealias URLHelper = UrlHelper
