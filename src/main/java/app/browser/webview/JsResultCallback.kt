package app.browser.webview

import android.webkit.ValueCallback

/** Hands the result of a page script to [fn]. */
class JsResultCallback(private val fn: (String?) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        fn(value)
    }
}
