/*
 * On a WebView error, marks loading as unfinished and sets the page state to that error. URLs that
 * BROWSE_FOR_ME reads as a query show as Loaded instead.
 */
package app.browser

import app.browser.webview.PageState
import app.browser.webview.WebError
import app.search3.SearchEngine

object ErrorAdapter : Function2<WebCore, WebError, Unit> {
    override operator fun invoke(webCore: WebCore, error: WebError) {
        webCore.loadingFinished = false
        webCore.pageState = if (SearchEngine.BROWSE_FOR_ME.extractQuery(webCore.url) != null) PageState.Loaded else error
    }
}
