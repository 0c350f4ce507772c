/*
 * Forwards WebView find results for one tab id and turns the zero-based active match ordinal into
 * a one-based number.
 */
package app.browser

import android.webkit.WebView

class FindResultAdapter(private val events: WebEvents, private val id: String) : WebView.FindListener {
    override fun onFindResultReceived(
        activeMatchOrdinal: Int,
        numberOfMatches: Int,
        isDoneCounting: Boolean
    ) {
        // For example, match index 0 of 3 arrives as (1, 3).
        events.onFindResultReceived(id, activeMatchOrdinal + 1 to numberOfMatches)
    }
}
