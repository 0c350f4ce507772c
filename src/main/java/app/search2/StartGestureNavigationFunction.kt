/*
 * Dismisses the selected item and snapshots the recent queries as the tab order unless one is
 * already saved.
 */
package app.search2

internal object StartGestureNavigationFunction : Function1<ArcViewBuilder, Unit> {
    override fun invoke(state: ArcViewBuilder) {
        state.selectedItem?.let { tabId -> state.dismissItem(tabId) }
        if (state.tabOrder == null) {
            state.tabOrder = state.recentQueries.toList()
        }
    }
}
