/*
 * Forwards each color to PickerState.setPicked, which also sets dynamic to false.
 */
package app.picker

import androidx.compose.ui.graphics.Color

internal class PickColorAction : (Color) -> Unit {
    override fun invoke(it: Color) = PickerState.setPicked(it)
}
