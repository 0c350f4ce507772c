/*
 * Calls dismiss on the captured SheetController each time it is invoked.
 */
package app.ui.compose

internal class DismissFunctionReference (private val receiver: SheetController) : () -> Unit {
  override fun invoke() {
    receiver.dismiss()
  }

}
