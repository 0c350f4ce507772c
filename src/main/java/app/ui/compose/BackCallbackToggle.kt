/*
 * Each call sets the handler's isEnabled to the value fixed at construction.
 */
package app.ui.compose

internal class BackCallbackToggle(
    private val backCallback: GestureBackHandler,
    private val enabled: Boolean,
): () -> Unit {
    override fun invoke() {
        backCallback.isEnabled = enabled
    }
}
