package app.util

import android.net.Uri

/** A readable name for a page that has no title: its host without "www.", or null without one. */
object UrlTitles {
    fun fromUrl(url: String): String? = Uri.parse(url).host?.removePrefix("www.")
}
