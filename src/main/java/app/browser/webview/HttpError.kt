/*
 * Carries an HTTP status code as a WebError with no message resource. The error view formats the
 * code itself.
 */
package app.browser.webview

data class HttpError(val code: Int): WebError {
    override val errorCode: Int? get() = null
}
