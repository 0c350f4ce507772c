/*
 * A single no-argument callback whose behaviour is chosen by actionKind. The two captured values,
 * first and second, are cast to different types in each branch. Callers fix the kind when they
 * build it; for example, ItemsListContent uses kind 0 with a BuilderAction and a card string. If
 * the kind and the argument types don't match, invoke throws ClassCastException.
 */
package app.ui.compose

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import androidx.navigation.NavHostController
import app.search2.BuilderAction
import app.search3.LicenseEntry
import app.browser.webview.IntentLauncher
import app.browser.webview.RoleRequester
import app.browser.webview.WebViewHolder

class CardActionLambda(
    private val actionKind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {
    override fun invoke() {
        when (actionKind) {
            0 -> {
                val updatePin = first as BuilderAction
                val card = second as String
                updatePin.invoke(card)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val setTab = first as (String) -> Unit
                val suggestion = second as String
                setTab.invoke(suggestion)
            }
            2 -> {
                val defaultBrowser = first as RoleRequester
                val defaultBrowserLauncher = second as IntentLauncher
                defaultBrowser.launchRoleRequest(defaultBrowserLauncher)
            }
            3 -> {
                val license = first as LicenseEntry
                val navController = second as NavHostController
                // The filename is URI-encoded so that characters such as '/' stay inside the one
                // route argument instead of splitting the route.
                navController.navigate("LicenseText/" + Uri.encode(license.filename))
            }
            4 -> {
                val giftArcTitle = second as String
                // Kind 4 is the only branch that casts first inline; it must be the Activity the
                // share starts from.
                ShareHelper.share(
                    first as Activity,
                    giftArcTitle,
                    "https://play.google.com/store/apps/details?id=company.thebrowser.arc"
                )
            }
            else -> {
                // Every kind outside 0 to 4, including negative ones, lands here and is treated as
                // a window close.
                val holder = first as WebViewHolder
                holder.webChromeClient.onCloseWindow(second as WebView)
            }
        }
    }
}
