/*
 * Callback with no arguments that branches on sheetState. A translated sheet gets WebAction(4)
 * sent for id through snackbarState's actions. If the sheet is not translated and the preference
 * allows it, a lambda around WebActionFunction(3) is sent. Otherwise visibilityState is set to
 * true.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.browser.AppState
import app.browser.WebState
import app.search3.AppPreferences
import app.browser.webview.WebAction
import app.web.WebActionFunction

class SettingsPermissionAction(val sheetState: WebState, val snackbarState: AppState, val id: String, val visibilityState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (sheetState.isTranslated) {
            val action = WebAction(4)
            snackbarState.actions().invoke(id, action)
        } else {
            if (AppPreferences.alwaysAllowGoogleTranslate) {
                val action = WebActionFunction(3)
                snackbarState.actions().invoke(id) { action(it) }
            } else {
                visibilityState.value = true
            }
        }
    }
}
