/*
 * Calls dismiss on the captured SheetController every time it is invoked.
 */
package app.ui.compose

internal class SheetDismissReference (private val receiver: SheetController) : () -> Unit {
  override fun invoke() {

    receiver.dismiss()
  }

}
