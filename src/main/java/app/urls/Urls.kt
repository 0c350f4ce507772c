package app.urls

import util.UrlHelper

/** The host of [url], or null when it is no web address. */
fun hostOf(url: String?): String? = UrlHelper.hostOf(url)
