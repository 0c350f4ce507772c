/*
 * Holds SwitchRow's arguments and renders it with the given composer.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ToggleSwitchContent(
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val modifier: Modifier,
    private val color: Long,
    private val flags: Int
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        with(composer) {
            // The received changed value is ignored, and flags is passed with its lowest bit set.
            SwitchRow(checked, onCheckedChange, modifier, color, this, flags or 1)
        }
    }
}
