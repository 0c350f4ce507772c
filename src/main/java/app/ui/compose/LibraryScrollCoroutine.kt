/*
 * Scrolls a lazy list to the selected id's position, then calls onComplete.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState

internal class LibraryScrollCoroutine(
    private val items: List<String>,
    private val selectedId: String,
    private val listState: LazyListState,
    private val onComplete: () -> Unit,
    private val firstVisibleIndex: androidx.compose.runtime.State<Int>,
) {
    suspend fun run() {
        // First match only; -1 when the id is not in items.
        val index = items.indexOf(selectedId)
        if (index != -1) {
            // Jumps when the first visible index differs and animates only when it already equals
            // the target.
            if (firstVisibleIndex.value != index) {
                listState.scrollToItem(index)
            } else {
                listState.animateScrollToItem(index)
            }
        }
        // Runs whether or not the selected item was found.
        onComplete()
    }
}
