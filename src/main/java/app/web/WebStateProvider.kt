package app.web

import app.browser.WebCore

/** Gives the runner that applies a change to a tab by id and publishes the tab's new state. */
interface WebStateProvider {
    fun stateUpdater(): (String, (WebCore) -> Unit) -> Unit
}
