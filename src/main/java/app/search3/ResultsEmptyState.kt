/*
 * Composable body that shows one action, built by U.e1_2.a from a label, an icon, a remembered
 * click handler and two scheme colors. The action appears only while the item list is non-empty
 * and no query is set; otherwise the body emits nothing. The click handler toggles the history
 * state.
 */
package app.search3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import callbacks.StateToggle
import items.SettingsItem

class ResultsEmptyState(
    private val items: List<SettingsItem>,
    private val query: MutableState<String?>,
    private val history: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Flags 2 gives 2 and 3 = 2, so a skipping composer jumps to the group end. Any other
        // low-bit value, such as 0 or 1, runs the body.
        if ((flags and 3) != 2 || !composer.skipping) {
            // A non-null query hides the action even when items exist, and an empty item list
            // hides it even with no query.
            if (items.isNotEmpty() && query.value == null) {
                val contentColor = MaterialTheme.colorScheme.z
                val containerColor = MaterialTheme.colorScheme.y
                composer.startReplaceGroup(1270763269)
                var onClick = composer.rememberedValue()
                // No keys guard this slot, so the toggle bound to history is built once and then
                // reused on every later run.
                if (onClick === Composer.Empty) {
                    onClick = StateToggle(history, 1)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickAction = onClick as () -> Unit
                composer.endReplaceGroup()
                U.e1_2.a(
                    SettingsListContent.actionLabel, SettingsListContent.actionIcon, onClickAction,
                    null, false, null, containerColor, contentColor, null, null,
                    composer, 438
                )
            }
            // Returning here means skipToGroupEnd is reached only through the skip branch.
            return
        }
        composer.skipToGroupEnd()
    }
}
