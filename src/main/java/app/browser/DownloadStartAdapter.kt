/*
 * Hands each WebView download start to the archive store, saving the url together with the cookie
 * string for that url; the other download details are ignored.
 */
package app.browser

import android.webkit.DownloadListener
import app.browser.webview.WebViewHolder

class DownloadStartAdapter(private val downloadRepository: ArchiveStore, private val sessionProvider: WebViewHolder) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        downloadRepository.save(url!!, sessionProvider.getCookieManager().getCookie(url))
    }
}
