/*
 * Maps the net:: error text that a WebView reports for a failed main-frame load to the string
 * resource shown to the user, so errorCode holds a resource id, not a network code. Several
 * failures share one message: for example, refused, reset and unreachable connections all use the
 * connection text.
 */
package webview

import app.browser.webview.WebError
import company.thebrowser.arc.R

/**
 * Main-frame load failures, matched by the description the WebView reports.
 */
enum class ResourceError(val description: String, override val errorCode: Int) : WebError {
    NAME_NOT_RESOLVED("net::ERR_NAME_NOT_RESOLVED", R.string.error_host_not_found),
    INTERNET_DISCONNECTED("net::ERR_INTERNET_DISCONNECTED", R.string.error_no_internet),
    CONNECTION_REFUSED("net::ERR_CONNECTION_REFUSED", R.string.error_connection),
    CONNECTION_RESET("net::ERR_CONNECTION_RESET", R.string.error_connection),
    CONNECTION_TIMED_OUT("net::ERR_CONNECTION_TIMED_OUT", R.string.error_timed_out),
    TIMED_OUT("net::ERR_TIMED_OUT", R.string.error_timed_out),
    ADDRESS_UNREACHABLE("net::ERR_ADDRESS_UNREACHABLE", R.string.error_connection),
}
