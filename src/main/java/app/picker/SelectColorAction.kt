/*
 * Forwards each color to PickerState.setPicked, which also sets dynamic to false.
 */
package app.picker

import androidx.compose.ui.graphics.Color

internal class SelectColorAction : (Color) -> Unit {
    override fun invoke(color: Color) = PickerState.setPicked(color)
}
