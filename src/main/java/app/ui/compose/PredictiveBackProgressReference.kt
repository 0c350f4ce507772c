/*
 * Forwards back-gesture progress to a SheetController for kind 0 and to a PanelController
 * otherwise; receiver must match kind, or the cast throws.
 */
package app.ui.compose

internal class PredictiveBackProgressReference constructor(
  private val kind: Int,
  private val receiver: Any) : (Float) -> Unit {
  override fun invoke(progress: Float) {
    when (kind) {
      0 -> {
        receiver as SheetController
        receiver.onPredictiveBackProgress(progress)
      }
      else -> {
        receiver as PanelController
        receiver.onPredictiveBackProgress(progress)
      }
    }
  }

}
