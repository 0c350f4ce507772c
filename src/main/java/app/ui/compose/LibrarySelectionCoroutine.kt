/*
 * Coroutine body that passes the item at the current selected index to onItemSelected, or null
 * when that index is outside items.
 */
package app.ui.compose

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class LibrarySelectionCoroutine(
    private val onItemSelected: (String?) -> Unit,
    private val items: List<String>,
    private val selectedIndex: State<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onItemSelected(items.getOrNull(selectedIndex.value))
    }
}
