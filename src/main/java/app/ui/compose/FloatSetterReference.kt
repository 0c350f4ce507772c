/*
 * Wraps SheetController.setHeight as a (Float) -> Unit function that forwards each value it
 * receives.
 */
package app.ui.compose

internal class FloatSetterReference(
    private val receiver: SheetController
): (Float) -> Unit {

    override fun invoke(p1: Float) {
        receiver.setHeight(p1)
    }
}
