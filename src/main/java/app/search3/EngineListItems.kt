package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.ui.Modifier

/**
 * The engine settings list: the current default, one row per engine (a custom engine is removed
 * by swiping it away), then the row that opens the add-engine form.
 */
fun LazyListScope.engineListItems(state: SearchEngineSettings, onAddClick: () -> Unit) {
    item { with(SyncSettingsItem(state)) { invoke() } }
    items(state.engines, key = { it.id }) { engine ->
        val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = {
            if (it != SwipeToDismissBoxValue.Settled) UpdateLambda(engine, 1)()
            true
        })
        SwipeToDismissBox(
            dismissState,
            backgroundContent = {},
            enableDismissFromStartToEnd = engine.isCustom,
            enableDismissFromEndToStart = engine.isCustom,
        ) { with(DismissableSearchRow(engine, state)) { invoke() } }
    }
    item { ListItem(headlineContent = AddEngineLambdas.titleText, modifier = Modifier.clickable(onClick = onAddClick)) }
}
