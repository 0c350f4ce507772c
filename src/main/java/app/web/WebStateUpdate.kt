package app.web

import app.browser.WebCore

/** A change run on a tab through [WebStateProvider.stateUpdater]; [kind] picks which. */
class WebStateUpdate(val kind: Int) : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        when (kind) {
            // a site setting changed: the page loads again under it
            5 -> core.reload()
            else -> Unit
        }
    }
}

/** A change run on a tab by id (the same class as [WebStateUpdate]). */
typealias WebTask = WebStateUpdate
