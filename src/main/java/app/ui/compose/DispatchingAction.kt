/*
 * Function object that runs the wrapped action when invoked, whatever its variant.
 */
package app.ui.compose

class DispatchingAction(
    private val action: () -> Unit,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> action()
            else -> action()
        }
    }
}
