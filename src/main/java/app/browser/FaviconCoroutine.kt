package app.browser

import android.graphics.Bitmap

import java.security.MessageDigest

/**
 * Caches [icon] as the favicon for [host], keyed by the MD5 hash of the host.
 */
internal class FaviconCoroutine(
    private val host: String,
    private val icon: Bitmap,
    private val core: WebCore,
) {
    fun run() {
        val hash = MessageDigest.getInstance("MD5")
            .digest(host.toByteArray())
            .joinToString(separator = "") { "%02x".format(it) }
        core.cache.put(ImageValue(ImageKey(hash, "favicons"), icon)) { true }
    }
}
