/*
 * Renders one synced sidebar item at the given indent by handing every argument straight to
 * renderItem.
 */
package app.search3

import androidx.compose.runtime.Composable
import app.sidebar.SidebarSync

@Composable
fun NewSearchContent(handle: SidebarSync.FirestoreSource, onNewSearch: (String) -> Unit, i: Int) {
    SyncSidebarComposables.renderItem(
        handle = handle,
        onNewSearch = onNewSearch,
        indent = i
    )
}
