/*
 * Routes a window id and block to the tab registry's window update.
 */
package app.browser

internal class WindowIdCallback(
    private val owner: WebRepository,
) : Function2<String, (WebCore) -> Unit, Unit> {
    override fun invoke(id: String, block: (WebCore) -> Unit) {
        // The non-null assertion throws when the registry's update returns null.
        owner.tabRegistry.updateWindow(id, block)!!
    }
}
