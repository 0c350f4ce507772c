/*
 * Increments the WebCore's blocked-ad counter by one each time it is invoked.
 */
package app.browser

object AdBlockedAdapter : Function1<WebCore, Unit> {
    override operator fun invoke(webCore: WebCore) {
        webCore.adsBlocked++
    }
}
