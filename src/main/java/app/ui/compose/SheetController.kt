package app.ui.compose

/**
 * Callers can query visibility, set a height and request dismissal.
 */
interface SheetController {

    fun isVisible(): Boolean

    fun setHeight(value: Float)

    fun dismiss()
}
