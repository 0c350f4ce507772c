/*
 * Installed as the WebView's client, it sends every callback on to the owner's
 * BrowserWebViewClient via getViewClient and returns that client's result where one is expected.
 * Page start, commit and finish are logged with their url, the delegate running inside the logging
 * block. Load and HTTP errors are logged only for main-frame requests, SSL errors always, and the
 * remaining callbacks pass through without logging.
 */
package app.browser.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class ViewClientForwarder(private val owner: WebViewHolder) : WebViewClient() {

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        owner.logMessage("visible", url) {
            owner.getViewClient().onPageCommitVisible(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        owner.logMessage("finished", url) {
            owner.getViewClient().onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        owner.logMessage("started", url) {
            owner.getViewClient().onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // A null request compares as not main-frame, so failing subresources such as images skip
        // logging yet still reach the delegate below.
        if (request?.isForMainFrame == true) {
            WebViewHolder.logEvent(
                owner, "error", "${error?.errorCode} ${error?.description} ${request.url}"
            )
        }
        owner.getViewClient().onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (request?.isForMainFrame == true) {
            WebViewHolder.logEvent(
                owner, "httpError", "${errorResponse?.statusCode} ${request.url}"
            )
        }
        owner.getViewClient().onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Logs the WebView's current url, which can differ from the failing resource; a null view
        // logs "null".
        WebViewHolder.logEvent(owner, "sslError", "${error?.primaryError} ${view?.url}")
        // The handler goes to the delegate, which decides whether to proceed or cancel.
        owner.getViewClient().onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // Returned unchanged; under the WebView contract, false lets the system kill the app's
        // process.
        return owner.getViewClient().onRenderProcessGone(view, detail)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        owner.getViewClient().onScaleChanged(view, oldScale, newScale)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // A null response lets the WebView load the resource itself.
        return owner.getViewClient().shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return owner.getViewClient().shouldOverrideUrlLoading(view, request)
    }
}
