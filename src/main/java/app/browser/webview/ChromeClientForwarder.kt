/*
 * Installed as the WebView's chrome client, it logs each callback through the owner's logMessage
 * and then hands it to the owner's TabChromeClient, reached either as webChromeClient or through
 * getChromeClient, which return the same object. Delegation mostly happens inside the logging
 * block, so it runs after the log line is built. The owner's webChromeClient must be assigned
 * before any callback fires, since reading an unset lateinit throws.
 */
package app.browser.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class ChromeClientForwarder(private val owner: WebViewHolder) : WebChromeClient() {

    override fun onCloseWindow(window: WebView?) {
        WebViewHolder.logEvent(owner, "onClose") { owner.webChromeClient.onCloseWindow(window) }
    }

    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        WebViewHolder.logEvent(
            owner,
            "console",
            "${message.message()} -- ${message.sourceId()}"
        )
        // True reports the message as handled; it is logged with its source but never reaches the
        // tab client.
        return true
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        WebViewHolder.logEvent(owner, "onCreate")
        // Logging uses the default empty block so the delegate's boolean can be returned directly.
        return owner.getChromeClient()
            .onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onHideCustomView() {
        WebViewHolder.logEvent(owner, "onHide") { owner.webChromeClient.onHideCustomView() }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        owner.logMessage("progress", newProgress) {
            owner.getChromeClient().onProgressChanged(view, newProgress)
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        // A null icon logs as "nullxnull"; a 32 by 32 bitmap logs as "32x32".
        owner.logMessage("onIcon", "${icon?.width}x${icon?.height}") {
            owner.getChromeClient().onReceivedIcon(view, icon)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        owner.logMessage("onTitle", title) {
            owner.getChromeClient().onReceivedTitle(view, title)
        }
    }

    override fun onShowCustomView(
        view: View?,
        callback: WebChromeClient.CustomViewCallback?,
    ) {
        WebViewHolder.logEvent(owner, "onShow") {
            owner.webChromeClient.onShowCustomView(view, callback)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        WebViewHolder.logEvent(owner, "chooser")
        return owner.webChromeClient
            .onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
