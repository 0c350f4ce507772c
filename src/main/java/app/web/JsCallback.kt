package app.web

import android.webkit.ValueCallback
import app.browser.webview.WebViewHolder

/** Hands the result of a script run in [holder]'s page to [callback], logged under the tab. */
class JsCallback(private val callback: (String?) -> Unit, private val holder: WebViewHolder) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        holder.logEvent("jsResult", value) { callback(value) }
    }
}
