package app.util

import java.net.URL
import util.UrlHelper

/** Address parts the toolbar shows. */
object ViewUrlHelper {
    fun host(url: String?): String? = UrlHelper.hostOf(url)

    fun parseUrl(url: String?): URL? = UrlHelper.parseOrNull(url)

    /** The host without a leading "www.". */
    fun displayHost(url: URL): String = url.host.removePrefix("www.")
}
