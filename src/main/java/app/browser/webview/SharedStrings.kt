/*
 * Process-wide mutable holder for one nullable string, initially null.
 */
package app.browser.webview

object SharedStrings {
    var cachedValue: String? = null
}
