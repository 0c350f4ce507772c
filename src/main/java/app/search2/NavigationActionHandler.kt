/*
 * Chooses an action by kind: kind 0 pauses a WebCore, kind 1 casts a String, and any other kind
 * reloads a WebCore.
 */
package app.search2

import app.browser.WebCore

class NavigationActionHandler(
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val core = p1 as WebCore
                core.onPause()
            }
            1 -> {
                p1 as String
            }
            else -> {
                val core2 = p1 as WebCore
                core2.reload()
            }
        }
    }
}
