package app.ui.compose

import app.browser.ImageMenu
import app.browser.LinkMenu
import app.browser.LongClickMenu
import app.service.AnalyticsTracker

/** Analytics of the long-press (context) menu of a page. */
object ContextMenuEvents {
    /** Records that [action] was picked in [menu] (a link or an image menu). */
    fun log(menu: LongClickMenu, action: String) {
        val type = when (menu) {
            is LinkMenu -> "link"
            is ImageMenu -> "image"
            else -> "other"
        }
        AnalyticsTracker.trackEvent("context_menu_action", "action" to action, "menu_type" to type)
    }
}
