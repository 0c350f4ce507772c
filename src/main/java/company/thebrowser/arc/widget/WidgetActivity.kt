/*
 * Turns a widget's launch intent into a LaunchRequest tagged with the WIDGET source.
 */
package company.thebrowser.arc.widget

import android.content.Intent

import company.thebrowser.arc.activity.IntentRoutingActivity
import company.thebrowser.arc.activity.LaunchRequest
import company.thebrowser.arc.activity.LaunchRequest.LaunchAction
import company.thebrowser.arc.activity.LaunchRequest.LaunchSource

class WidgetActivity : IntentRoutingActivity() {

    companion object {
        /**
         * Intent extra key that senders must use to pass the URL to open.
         */
        const val URL_EXTRA = "WidgetActivity.URL"
    }

    override fun parseIntent(intent: Intent): LaunchRequest {
        val url = intent.getStringExtra(URL_EXTRA)

        // A URL extra opens that link; without one the search opens and query stays null.
        val action = when {
            url != null -> LaunchAction.OPEN_LINK
            else -> LaunchAction.OPEN_SEARCH
        }

        return LaunchRequest(
            query = url,
            action = action,
            source = LaunchSource.WIDGET,
        )
    }
}
