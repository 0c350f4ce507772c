/*
 * Renders one synced sidebar folder at the given indent, passing its expanded flag, toggle
 * callback and new-search callback straight to renderFolder.
 */
package app.search3

import androidx.compose.runtime.Composable
import app.sidebar.SidebarSync

@Composable
fun ToggleContent(container: SidebarSync.Container, isExpanded: Boolean, onToggle: () -> Unit, onNewSearch: (String) -> Unit, i: Int) {
    SyncSidebarComposables.renderFolder(
        container = container,
        expanded = isExpanded,
        onToggle = onToggle,
        onNewSearch = onNewSearch,
        indent = i
    )
}
