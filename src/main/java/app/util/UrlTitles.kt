package app.util

import util.UrlHelper

/** Names for pages that have no title of their own. */
object UrlTitles {
    /** The host of [url] without a leading "www.", or null when it has none. */
    fun fromUrl(url: String): String? = UrlHelper.hostOf(url)?.removePrefix("www.")
}
