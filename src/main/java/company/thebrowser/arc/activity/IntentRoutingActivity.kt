/*
 * Turns an incoming intent into a LaunchRequest, copies its non-null fields into extras on an
 * intent for BrowserActivity, starts it and finishes at once. parseIntent is open so subclasses
 * can change the mapping, but onCreate is final, so every subclass forwards in the same way.
 * BrowserActivity.onResume reads the same three extras keys back.
 */
package company.thebrowser.arc.activity

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import company.thebrowser.arc.activity.LaunchRequest.LaunchAction
import company.thebrowser.arc.activity.LaunchRequest.LaunchSource

open class IntentRoutingActivity : Activity() {
    /**
     * Any intent not handled below ends in a request with all fields null. This includes
     * ACTION_SEND without text and ACTION_VIEW without a web link. BrowserActivity still handles
     * such a request, and its null action opens search only if autoOpenKeyboard is set.
     */
    open fun parseIntent(intent: Intent): LaunchRequest {
        val action = intent.action
        val data = intent.data
        when (action) {
            Intent.ACTION_MAIN -> {
                return LaunchRequest(
                    query = null,
                    action = LaunchAction.LAUNCH,
                    source = LaunchSource.LAUNCHER,
                )
            }
            Intent.ACTION_PROCESS_TEXT -> {
                val extra = intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
                // Selected text becomes OPEN_LINK with that text as the query; with no text the
                // request is OPEN_SEARCH.
                return LaunchRequest(
                    query = extra,
                    action = if (extra != null) LaunchAction.OPEN_LINK else LaunchAction.OPEN_SEARCH,
                    source = LaunchSource.PROCESS_TEXT,
                )
            }
            Intent.ACTION_SEND -> {
                var text = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (text != null) {
                    val parts = text.split(" ", limit = 2)
                    val first = parts.firstOrNull()
                    if (first != null) {
                        text = first
                    }
                }
                if (text != null) {
                    return LaunchRequest(
                        query = text,
                        action = LaunchAction.OPEN_LINK,
                        source = LaunchSource.SEND,
                    )
                }
            }
            Intent.ACTION_VIEW -> {
                // Only http and https data become a link request. Other schemes, or missing data,
                // fall through to the empty request.
                if (data != null && (data.scheme == "http" || data.scheme == "https")) {
                    return LaunchRequest(
                        query = data.toString(),
                        action = LaunchAction.OPEN_LINK,
                        source = LaunchSource.DEFAULT_BROWSER,
                    )
                }
                // The text is built but not logged.
                "Unhandled scheme ${data?.scheme}"
            }
            Intent.ACTION_WEB_SEARCH -> {
                val query = intent.getStringExtra(SearchManager.QUERY)
                // A search query becomes OPEN_LINK with that query; with no query the request is
                // OPEN_SEARCH.
                return LaunchRequest(
                    query = query,
                    action = if (query != null) LaunchAction.OPEN_LINK else LaunchAction.OPEN_SEARCH,
                    source = LaunchSource.WEB_SEARCH,
                )
            }
        }
        return LaunchRequest(
            query = null,
            action = null,
            source = null,
        )
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launchRequest = parseIntent(intent)
        val browserIntent = Intent(this, BrowserActivity::class.java)

        // Extras are added only for non-null fields, so BrowserActivity's getString returns null
        // for any that are missing.
        launchRequest.query?.let {
            browserIntent.putExtra("BrowserActivity.QUERY", it)
        }
        launchRequest.action?.let {
            browserIntent.putExtra("BrowserActivity.ACTION", it.value)
        }
        launchRequest.source?.let {
            browserIntent.putExtra("BrowserActivity.SOURCE", it.value)
        }

        startActivity(browserIntent)
        // Calling finish right after startActivity keeps this activity off the back stack.
        finish()
    }
}
