/*
 * Wraps one NestedWebView, giving it a short profile tag and a set of forwarding listeners that
 * point back at this holder. Callers must assign the four lateinit delegates before the WebView
 * fires callbacks, since the forwarders read them directly. Logging helpers format a tagged line
 * and run the supplied block.
 */
package app.browser.webview

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.browser.BrowserWebViewClient
import app.browser.DownloadStartAdapter
import app.browser.FindResultAdapter
import app.browser.TabChromeClient
import app.search2.BuilderAction
import app.search2.CallbackAdapter
import app.ui.compose.SheetCallbackLambda
import app.ui.compose.SwitchLambda

@Suppress("TooManyFunctions")
class WebViewHolder(id: String, val container: NestedWebView) {

    val webView: WebView = container
    /**
     * Takes the first six characters, e.g. "abcdef1234" becomes "abcdef"; an id shorter than six
     * throws StringIndexOutOfBoundsException.
     */
    val profileId = id.substring(0, 6)
    val context: Context = container.getContext()
    @JvmField val pageClient = ViewClientForwarder(this)
    @JvmField val chromeClient = ChromeClientForwarder(this)
    @JvmField val downloadAdapter = DownloadForwarder(this)
    @JvmField val findAdapter = FindListenerAdapter(this)
    @JvmField val lifecycle = CallbackAdapter(this, 6)
    @JvmField val scrollHandler = SwitchLambda(this, 4)
    var dialogState: BuilderAction? = null
    var pendingFileChooser: SheetCallbackLambda? = null
    /** Long press on the page; true consumes it. */
    var onLongClickListener: (View) -> Boolean = { false }
    var onCollapsibleChanged: (Boolean) -> Unit = {}

    lateinit var webChromeClient: TabChromeClient
    lateinit var webViewClient: BrowserWebViewClient
    lateinit var downloadListener: DownloadStartAdapter
    lateinit var hostHandler: FindResultAdapter

    // Uses the WebView profile's cookie store when multiple profiles are supported.
    fun getCookieManager(): CookieManager =
        if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
            // Cookies then come from the profile attached to this WebView rather than the
            // process-wide store.
            WebViewCompat.getProfile(container).cookieManager
        } else {
            CookieManager.getInstance()
        }

    fun getChromeClient(): WebChromeClient = webChromeClient

    fun getViewClient(): WebViewClient = webViewClient

    fun loadUrl(url: String) {
        logEvent(this, "loadUrl") { webView.loadUrl(url) }
    }

    fun logMessage(name: String, message: Any?, block: () -> Unit) {
        // The name is padded to 11 characters so fields align, e.g. profile "abcdef", name
        // "onFind" and message 3 give "abcdef onFind      3"; longer names are not cut.
        val line = "$profileId ${name.padEnd(11, ' ')} $message"
        block()
    }

    fun logEvent(name: String, message: Any? = "", block: () -> Unit = {}) {
        logMessage(name, message, block)
    }

    companion object {
        /**
         * Static form taking the holder explicitly, as the forwarders call it; behaves the same as
         * the instance logEvent.
         */
        fun logEvent(
            holder: WebViewHolder,
            name: String,
            message: Any? = "",
            block: () -> Unit = {},
        ) {
            holder.logMessage(name, message, block)
        }
    }
}
