/*
 * Draws one engine row, marked selected when it equals the settings' default engine; clicking it
 * makes that engine the default.
 */
package app.search3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class DismissableSearchRow(private val item: SearchEngine, private val state: SearchEngineSettings) {
    @Composable
    operator fun RowScope.invoke() {
        val selected = state.defaultEngine == item
        // Keyed on the engine, so the click action is rebuilt only when the row shows a different
        // engine.
        val onClick = remember(item) { ClearSearchAction(item) }
        EngineRow(item, selected, onClick)
    }
}
