/*
 * Turns a received string into a theme color and reports it for one tab id.
 */
package app.browser

import android.webkit.ValueCallback
import app.util.toColor

class ValueCallbackAdapter(
    private val owner: BrowserWebViewClient,
    private val events: WebEvents,
    private val id: String
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        events.onThemeColorAvailable(
            id,
            runCatching {
                value!!
                    .let { raw ->
                        if (raw.length >= 2 && raw.startsWith("\"") && raw.endsWith("\"")) {
                            raw.substring(1, raw.length - 1)
                        } else {
                            raw
                        }
                    }
                    .toColor()
            }
                .getOrNull()
        )
    }
}
