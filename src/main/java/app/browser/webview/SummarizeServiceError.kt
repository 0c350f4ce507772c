/*
 * A single web error whose message is the summarize-service error string resource.
 */
package app.browser.webview

import company.thebrowser.arc.R

data object SummarizeServiceError : WebError {
    override val errorCode: Int = R.string.error_summarize_service
}
