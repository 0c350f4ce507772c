/*
 * Find-in-page listener that logs the active match ordinal, match count and done flag, then
 * forwards them to the owner's hostHandler from the logging block.
 */
package app.browser.webview

import android.webkit.WebView

class FindListenerAdapter(private val owner: WebViewHolder) : WebView.FindListener {

    override fun onFindResultReceived(
        activeMatchOrdinal: Int,
        numberOfMatches: Int,
        isDoneCounting: Boolean,
    ) {
        owner.logMessage(
            "onFind",
            "$activeMatchOrdinal $numberOfMatches $isDoneCounting"
        ) {
            owner.hostHandler.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting)
        }
    }
}
