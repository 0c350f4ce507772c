package app.ui.compose

/**
 * Callers can query visibility, set a height and request dismissal.
 */
interface SheetController {

    fun isVisible(): Boolean

    fun setHeight(value: Float)

    fun dismiss()

    /** Follows a predictive back gesture (0 at its start, 1 when it would close the sheet). */
    fun onPredictiveBackProgress(progress: Float) {}
}
