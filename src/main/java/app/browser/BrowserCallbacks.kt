package app.browser

import app.web.WebNavigationEvent

/** What the browser does with text given to the tab [id] ([WebRepository] runs it on the tab). */
interface BrowserCallbacks {
    fun update(id: String, event: WebNavigationEvent)
}
