package app.browser.webview

import android.webkit.ValueCallback
import org.json.JSONTokener

/**
 * Hands the result of a page script to [fn]. The WebView gives the result as a JSON value, so a
 * string result comes quoted and escaped ("\u003Chtml>..."): it is handed on decoded.
 */
class JsResultCallback(private val fn: (String?) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        fn(value?.let { runCatching { JSONTokener(it).nextValue() as? String }.getOrNull() ?: it })
    }
}
