package app.ui.compose

/** A panel that follows the progress of a predictive back gesture (0 at rest, 1 fully back). */
interface PanelController {
    fun onPredictiveBackProgress(progress: Float)
}
