/*
 * Emits one tab for each space in the sidebar state, titled from that space's state flow. A tab is
 * selected when its index equals the shared selected-tab state. Clicking writes that index back
 * through SelectTabAction. Nothing is emitted when results or spaces are null.
 */
package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import app.sidebar.SidebarSync
import app.ui.compose.ChromeColors
import app.ui.compose.unselectedContent

class SearchResultsLambda(private val results: SidebarSync.SidebarState?, private val selectedTab: MutableIntState) {
    @Composable
    operator fun invoke() {
        results?.spaces?.forEachIndexed { index, stateFlow ->
            stateFlow.ensureLoaded()
            // A null title becomes an empty tab label.
            val name = stateFlow.stateFlow.collectAsState().value.title() ?: ""
            Tab(
                selected = selectedTab.intValue == index,
                onClick = remember(index) { SelectTabAction(index, selectedTab) },
                text = { Text(name) },
                unselectedContentColor = ChromeColors.toolbarColors().unselectedContent
            )
        }
    }
}
