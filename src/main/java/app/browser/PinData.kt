/*
 * A pinned URL whose display name falls back from its title to a title derived from the URL, then
 * to the raw URL.
 */
package app.browser

import app.util.UrlTitles

data class PinData(
    val url: String,
    val lastSelectedTimestamp: Long? = System.currentTimeMillis(),
    val title: String? = null
) {
    val displayName: String = title ?: UrlTitles.fromUrl(url) ?: url
}
