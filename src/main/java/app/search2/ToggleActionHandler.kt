/*
 * Chooses an action by kind: kind 0 pauses a WebCore and kind 3 stores the Google Translate
 * preference. Kinds 1, 2 and any other kind only cast the argument.
 */
package app.search2

import app.browser.WebCore
import app.search3.AppPreferences

class ToggleActionHandler(
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val core = p1 as WebCore
                core.onPause()
            }
            1 -> {
                p1 as Boolean
            }
            2 -> {
                p1 as String
            }
            3 -> {
                val enabled = p1 as Boolean
                AppPreferences.alwaysAllowGoogleTranslate = enabled
            }
            else -> {
                p1 as Boolean
            }
        }
    }
}
