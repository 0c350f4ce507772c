/*
 * Stores the collapsible flag from the event as the core's pending-back state.
 */
package app.browser

object CollapsibleBinder {
    fun onCollapsibleChanged(web: WebCore, collapsible: Boolean) {
        web.hasPendingBack = collapsible
    }
}
