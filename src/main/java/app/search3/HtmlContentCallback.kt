/*
 * Depending on kind, this callback either flips a boolean state or renders the state's text into
 * the WebView it receives. With kind 0 the argument is ignored. Any other kind expects the
 * argument to be a WebView and the state to hold a String?.
 */
package app.search3

import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class HtmlContentCallback(
    @JvmField val state: MutableState<*>,
    @JvmField val kind: Int
) : (Any) -> Unit {
    override fun invoke(any: Any) {
        when (kind) {
            0 -> {
                // toggle cookies
                @Suppress("UNCHECKED_CAST") val state = state as MutableState<Boolean>
                state.value = !state.value
            }
            else -> {
                // load the text into the web view, plain text is wrapped in a pre block
                val view = any as WebView
                // A null value becomes an empty string, which renders as an empty pre block.
                @Suppress("UNCHECKED_CAST") val htmlContent =
                    (state as MutableState<String?>).value ?: ""
                // The check is only a case-insensitive prefix match, so leading whitespace before
                // the tag makes the content count as plain text. That content is then escaped and
                // wrapped.
                val html = if (htmlContent.run {
                        startsWith(
                            "<html",
                            true
                        ) || startsWith("<!doctype html", true)
                    }
                ) htmlContent else """
                    <!DOCTYPE html>
                    <html>
                      <head>
                        <meta charset="utf-8"/>
                        <meta name="viewport" content="width=device-width, initial-scale=1"/>
                        <style>
                          pre { white-space: pre; overflow: auto; }
                        </style>
                      </head>
                      <body><pre>${TextUtils.htmlEncode(htmlContent)}</pre></body>
                    </html>
                    """.trimIndent()
                //  String baseUrl, String data, String mimeType, String encoding, String historyUrl
                view.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null)
            }
        }
    }
}
