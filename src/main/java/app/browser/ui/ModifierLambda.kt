/*
 * Re-invokes ShimmerList for id 0, or ActionButton for any other id, with the stored modifier.
 */
package app.browser.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.compose.ActionButton

/**
 * Recomposition callback for composables that only take a modifier.
 */
class ModifierLambda(
    val modifiers: Modifier,
    val changed: Int,
    val id: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // The stored changed flags are passed on with their lowest bit set.
        when (id) {
            0 -> ShimmerList(modifiers, composer, updateChangedFlags(changed or 0x1))
            else -> ActionButton(modifiers, composer, updateChangedFlags(changed or 0x1))
        }
    }
}
