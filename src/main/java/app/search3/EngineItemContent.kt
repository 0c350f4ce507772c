/*
 * Renders one engine choice, turning the default value factory into the item's selection callback.
 */
package app.search3

import androidx.compose.runtime.Composable
import app.ui.compose.DefaultValueFactory

@Composable
fun EngineItemContent(engine: SearchEngine, isSelected: Boolean, onSelect: DefaultValueFactory) {
    EngineSelectorItem(engine, isSelected) { onSelect.invoke() }
}
