/*
 * Marks the WebCore's visual state as complete when invoked.
 */
package app.browser

object VisualStateCompleteAdapter : Function1<WebCore, Unit> {
    override operator fun invoke(webCore: WebCore) {
        webCore.visualStateComplete = true
    }
}
