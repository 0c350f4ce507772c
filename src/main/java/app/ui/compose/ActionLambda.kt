/*
 * Packs one of four deferred actions into a no-argument callback chosen by kind, casting the three
 * Any? slots only when invoke runs. Kind 0 captures a view into the image repository. Kind 1
 * either navigates to sync login or raises a sign-out flag. Kind 2 evaluates JavaScript in a held
 * web view, and any other kind shows a custom view through the holder's chrome client. A slot
 * holding the wrong type for its kind fails with ClassCastException at invoke, not at
 * construction.
 */
package app.ui.compose

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.runtime.MutableState
import app.browser.ImageKey
import app.browser.ImageRepository
import app.browser.ImageValue
import app.capture.from
import androidx.navigation.NavHostController
import navigation.Route
import navigation.navigateToRoute
import app.util.ImageResultHandler
import app.web.JsCallback
import app.browser.webview.WebViewHolder

class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function0<Unit> {

    /**
     * Builds kind 3 with the callback in second and the view in third, the order the else branch
     * casts them in.
     */
    constructor(
        holder: WebViewHolder,
        view: View,
        callback: WebChromeClient.CustomViewCallback
    ) : this(holder, callback, view, 3)

    override fun invoke() {
        when (kind) {
            0 -> {
                val images = first as ImageRepository
                val key = second as ImageKey
                val view = third as View
                try {
                    // Only IllegalStateException and IllegalArgumentException are caught, so any
                    // other failure from from(view) or put escapes invoke.
                    images.put(ImageValue(key, from(view)), ImageResultHandler(5))
                } catch (e: IllegalStateException) {
                    // Capture failures are ignored
                } catch (e: IllegalArgumentException) {
                    // Capture failures are ignored
                }
            }
            1 -> {
                val navController = second as NavHostController
                val showSignOut = third as MutableState<Boolean>
                // first is only tested for null: null navigates to Route.SyncLogin, and any other
                // value sets showSignOut to true.
                if (first == null) {
                    navController.navigateToRoute(Route.SyncLogin)
                } else {
                    showSignOut.value = true
                }
            }
            2 -> {
                val holder = first as WebViewHolder
                val js = second as String
                // JsCallback receives the result lambda and the holder, and evaluateJavascript
                // delivers the script's result to it.
                val callback = JsCallback(third as (String?) -> Unit, holder)
                holder.webView.evaluateJavascript(js, callback)
            }
            else -> (first as WebViewHolder).webChromeClient.onShowCustomView(
                third as View, second as WebChromeClient.CustomViewCallback)
        }
    }
}
