/*
 * Routes one tab's WebView events to the WebEvents callbacks, passing the tab id with each call.
 * Main-frame HTTP, resource and SSL failures become error values. Page lifecycle events are
 * forwarded, with per-site desktop viewport and theme-colour scripts run along the way. Navigation
 * checks report http(s) links that an installed app claims, and hand other schemes matching
 * schemePattern to the callbacks. Request interception blocks on a coroutine: main-frame requests
 * apply per-site dark mode and user agent, reloading when the agent changes, while subresources
 * are checked against ad and tracker rules for the host of the page being shown.
 */
package app.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import blocking.RequestRules
import company.thebrowser.arc.activity.BrowserActivity
import java.io.ByteArrayInputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger
import app.search3.SearchEngine
import app.sites.SiteRepositoryImpl
import util.UrlHelper
import app.browser.webview.HttpError
import webview.ResourceError
import webview.SslErrorType
import app.browser.webview.schemePattern
import webview.UserAgents
import app.browser.webview.WebViewHolder

class BrowserWebViewClient(
    private val callbacks: WebEvents,
    private val tabId: String,
    private val webViewHolder: WebViewHolder,
    private val domainRules: SiteRepositoryImpl,
    private val activity: BrowserActivity,
) : WebViewClient() {
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        if (view == null) return
        if (request == null) return
        if (!request.isForMainFrame) return
        if (response == null) return
        // A 401 with a location header is followed by loading that URL instead of reporting an
        // error; if the location fails to parse it is not loaded, but the early return still means
        // no error is reported.
        if (response.statusCode == 401) {
            response.responseHeaders["location"]?.let {
                if (UrlHelper.parseOrNull(it) != null) {
                    view.loadUrl(it)
                }
                return
            }
        }
        callbacks.onError(tabId, HttpError(response.statusCode))
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?
    ) {
        request ?: return
        if (!request.isForMainFrame) return
        e ?: return
        // Only errors whose description text equals a ResourceError entry's description are
        // reported; any other error is dropped without a callback.
        val resourceError = ResourceError.entries.find { it.description == e.description } ?: return
        callbacks.onError(tabId, resourceError)
    }

    override fun onReceivedSslError(webView: WebView?, sslHandler: SslErrorHandler?, e: SslError?) {
        // The handler is cancelled first, so the load never proceeds past a certificate error,
        // even when the error is not reported.
        sslHandler?.cancel()
        e ?: return
        val resourceError = SslErrorType.entries.find { it.primaryError == e.primaryError } ?: return
        val urlFromError = e.url
        // The error is reported only when the failing URL is the one the container currently
        // shows, so SSL errors from other URLs stay silent.
        if (urlFromError == webViewHolder.container.url) {
            callbacks.onError(tabId, resourceError)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callbacks.onPageStarted(tabId)
        // Each new page resets the overflow flag to false.
        webViewHolder.container.contentOverflows = false
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        // For hosts whose site settings request desktop mode, the viewport meta is rewritten to
        // width 980 with a scale that fits the real width; for example, a 392px-wide view gives
        // initial-scale 0.4. Pages without a viewport meta are left unchanged.
        UrlHelper.hostOf(view?.url)?.let { domain ->
            if (domainRules.loadSite(domain).requestDesktop) {
                // Widen the page's viewport to a desktop layout
                view?.evaluateJavascript(
                    "(function() {\n    const viewport = document.querySelector('meta[name=\"viewport\"]');\n    if (viewport) {\n        const desktopWidth = 980;\n        const scale = document.documentElement.clientWidth / desktopWidth;\n        const content = 'width=' + desktopWidth + ', initial-scale=' + scale;\n        viewport.setAttribute('content', content);\n    }\n})()",
                    null
                )
            }
        }
        callbacks.onPageCommitVisible(tabId)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callbacks.onPageFinished(tabId)
        // The theme-color meta content, or null, goes to ValueCallbackAdapter; the script runs
        // only after onPageFinished has already been sent.
        view?.evaluateJavascript("""
                    (function() {
                    var metaThemeColor = document.querySelector('meta[name="theme-color"]');
                    return metaThemeColor ? metaThemeColor.getAttribute('content') : null;
                    })();
                    """, ValueCallbackAdapter(this, callbacks, tabId))
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Handle deeplink urls
        request ?: return false
        if (!request.isForMainFrame) return false

        val context = activity
        // An http(s) URL is parsed as an intent with the browsable category, and the first
        // activity whose resolved filter names at least one data authority counts as an app link.
        if (request.url.scheme == "http" || request.url.scheme == "https") {
            val url = request.url.toString()
            val browsableSchemeIntent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
            }

            context.packageManager.queryIntentActivities(
                browsableSchemeIntent,
                PackageManager.GET_RESOLVED_FILTER,
            ).firstOrNull { resolveInfo ->
                val filter = resolveInfo.filter
                filter != null && filter.countDataAuthorities() != 0
            }?.let { resolveInfo ->
                val label = resolveInfo.loadLabel(context.packageManager).toString()
                // The app link is reported, but false is still returned, so the WebView also goes
                // on loading the URL.
                callbacks.onAppLink(tabId, url, label)
                return false
            }
        }

        val url = request.url
        val scheme = url.scheme
        // Any other non-null scheme that matches schemePattern is handed to the callback, and
        // returning true cancels the WebView load; everything else loads normally.
        if (scheme != null && scheme != "https" && scheme != "http" && schemePattern.matches(scheme)) {
            val url = request.url.toString()
            callbacks.onIntentUrlLoading(
                tabId,
                url,
            )
            return true
        }

        return false
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        request ?: return null
        val requestUrl = request.url?.toString() ?: return null
        val hostToCheck = request.url.host ?: return null
        view ?: return null

        // Requests to the BROWSE_FOR_ME search host get an empty 200 HTML body instead of reaching
        // the network.
        if (hostToCheck == SearchEngine.BROWSE_FOR_ME.searchUri.value.host) {
            // Return a blank page for this host
            return WebResourceResponse(
                /* mimeType = */ "text/html",
                /* encoding = */ "utf-8",
                /* statusCode = */ 200,
                /* reasonPhrase = */ "OK",
                /* responseHeaders = */ emptyMap(),
                /* data = */ ByteArrayInputStream("".toByteArray()) // Empty response
            )
        }

        // shouldInterceptRequest must return a value synchronously, so the suspending check runs
        // under runBlocking and waits for its hops to the main thread.
        return runBlocking(EmptyCoroutineContext) {
            interceptRequest(
                request, domainRules, requestUrl, hostToCheck, view, callbacks, tabId
            )
        }
    }

    private suspend fun interceptRequest(
        request: WebResourceRequest,
        siteRepo: SiteRepositoryImpl,
        url: String,
        host: String,
        view: WebView,
        callbacks: WebEvents,
        tabId: String,
    ): WebResourceResponse? {
        val requestUrl = url
        // Main-frame requests change WebView settings, so they run on the main thread. Dark mode
        // is applied from the host's site settings. If the user agent for this URL differs from
        // the current one, the new agent is set, the URL is reloaded with the same headers, and an
        // empty response is returned for the original request; otherwise null lets it proceed.
        if (request.isForMainFrame) {
            return withContext(Dispatchers.Main) {
                val oldUa = view.settings.userAgentString
                val site = siteRepo.loadSite(host)
                WebViewFactory.applyForceDark(view, site.forceDark)
                val newUa = UserAgents.userAgentFor(requestUrl, site.requestDesktop)
                if (newUa != oldUa) {
                    view.settings.userAgentString = newUa
                    view.loadUrl(request.url.toString(), request.requestHeaders)
                    Logger.d("updated user agent: $requestUrl")
                    Logger.d("userAgent $newUa")
                    WebResourceResponse(null, null, null)
                } else {
                    Logger.d("main frame: $requestUrl")
                    null
                }
            }
        }

        // Subresources are judged by the settings of the host of the page currently shown, read on
        // the main thread; without a page URL or host, nothing is blocked.
        val documentUrl = withContext(Dispatchers.Main) {
            view.url
        } ?: return null
        val documentHost = UrlHelper.hostOf(documentUrl) ?: return null
        val siteSettings = siteRepo.loadSite(documentHost)
        Logger.v("requestUrl ${requestUrl} documentUrl ${documentUrl}")

        // Checks run in order, so a request blocked as an ad is not also counted as a tracker.
        // Blocked requests get an empty response, while plain-http subresources are only reported
        // and still load.
        return when {
            siteSettings.blockAds && !RequestRules.ADS.allows(
                requestUrl, documentUrl,
            ) -> {
                callbacks.onAdBlocked(tabId)
                Logger.v("blocked ad: $host")
                WebResourceResponse(null, null, null)
            }

            siteSettings.blockTrackers && !RequestRules.TRACKERS.allows(
                requestUrl, documentUrl,
            ) -> {
                callbacks.onTrackerBlocked(tabId)
                Logger.v("blocked tracker: $host")
                WebResourceResponse(null, null, null)
            }

            requestUrl.startsWith("http:") -> {
                Logger.v("insecure request: $requestUrl")
                callbacks.onInsecureRequest(tabId)
                null
            }

            else -> null
        }
    }

    /**
     * Returning true tells WebView the render process loss is handled, so the app is not killed;
     * only the holder's own WebView triggers the callback.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (view == webViewHolder.webView) {
            callbacks.onRenderProcessGone(tabId)
        }
        return true
    }
    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        // The callback gets the relative zoom step; for example, going from 2.0 to 3.0 passes 1.5.
        callbacks.onScaleChanged(tabId, newScale / oldScale)
    }
}
