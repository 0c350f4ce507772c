/*
 * Download listener that logs each download's url, content disposition, MIME type and length, then
 * forwards all five arguments unchanged to the owner's downloadListener, which must be assigned
 * first.
 */
package app.browser.webview

import android.webkit.DownloadListener

class DownloadForwarder(private val owner: WebViewHolder) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        WebViewHolder.logEvent(
            owner,
            "onDownloadStart",
            "url = $url contentDisposition = $contentDisposition " +
                "mimetype = $mimetype contentLength = $contentLength"
        )
        owner.downloadListener.onDownloadStart(
            url, userAgent, contentDisposition, mimetype, contentLength
        )
    }
}
