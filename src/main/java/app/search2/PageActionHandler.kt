/*
 * Chooses a page action on a WebCore by kind: resume, fetch page markup for summarising, zoom out,
 * or find the next match. Kind 5 writes a preference, and the other kinds only cast the argument.
 */
package app.search2

import app.browser.WebCore
import app.browser.webview.JsResultCallback
import app.search3.AppPreferences
import app.ui.compose.TabActionHandler

class PageActionHandler(
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val core = p1 as WebCore
                core.onResume()
            }
            1 -> {
                val core = p1 as WebCore
                // The flag is set before the script runs, so it is already true when the result
                // reaches TabActionHandler(core, 1).
                core.summarize = true
                // Returns the document markup for HTML or plain-text pages and an empty string for
                // anything else.
                val script = "\n            (function() { \n                if (document.contentType == 'text/html' || document.contentType == 'text/plain') { \n                    return document.documentElement.outerHTML.toString(); \n                } else { \n                    return ''; \n                } \n            })();\n            "
                core.getController().container.evaluateJavascript(
                    script,
                    JsResultCallback(TabActionHandler(core, 1))
                )
            }
            2 -> {
                val core = p1 as WebCore
                // zoom out by 10 points, at most 200%
                val target = (core.zoom * 100f - 10f).let { minOf(it / 100f, 2.0f) }
                // At zoom 0.1 or less the target is zero or negative, so the page keeps its zoom.
                if (target <= 0f) return
                val scale = target / core.zoom
                core.getController().container.zoomBy(scale)
            }
            3 -> {
                val core = p1 as WebCore
                // Searches with true; WebActionHandler kind 5 makes the same call with false.
                core.getController().container.findNext(true)
            }
            4 -> {
                p1 as Int
            }
            5 -> {
                val enabled = p1 as Boolean
                AppPreferences.alwaysAllowIntentLinks = enabled
            }
            else -> {
                p1 as String?
            }
        }
    }
}
