/*
 * Draws one clickable list row with the search drawable and a one-line search label; a click runs
 * StateUpdateAction on the shared expanded flag, with the argument 3 passed as given.
 */
package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.browser.ui.StateUpdateAction

class SearchItemLambda(private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ListItem(
            headlineContent = SearchLambdas.spacedSearchTextComposable,
            modifier = Modifier.clickable(onClick = remember { StateUpdateAction(expanded, 3) }),
            leadingContent = SearchLambdas.iconComposable
        )
    }
}
