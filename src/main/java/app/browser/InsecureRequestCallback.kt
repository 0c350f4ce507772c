/*
 * Sets a tab's secure flag to false each time it is invoked.
 */
package app.browser

internal object InsecureRequestCallback : (WebCore) -> Unit {
    override fun invoke(webCore: WebCore) {
        webCore.secure = false
    }
}
