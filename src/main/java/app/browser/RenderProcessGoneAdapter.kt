/*
 * When the render process is gone, destroys the WebCore's WebView, if there is one, and clears the
 * reference while holding the WebCore's lock.
 */
package app.browser

object RenderProcessGoneAdapter : Function1<WebCore, Unit> {
    override operator fun invoke(webCore: WebCore) {
        synchronized(webCore) {
            synchronized(webCore) { webCore.view }?.let { webView ->
                webView.logEvent("destroy") { webView.webView.destroy() }
                synchronized(webCore) { webCore.view = null }
            }
        }
    }
}
