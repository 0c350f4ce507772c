/*
 * Submits the given text through the manual engine currently set in the search settings store.
 */
package app.search2

import app.search3.SearchEngineStore

internal object SecondarySearchFunction : Function2<ArcViewBuilder, String, Unit> {
    override fun invoke(state: ArcViewBuilder, value: String) {
        state.submitSearch(
            value,
            SearchEngineStore.settingsState.value.manualEngine,
            false
        )
    }
}
