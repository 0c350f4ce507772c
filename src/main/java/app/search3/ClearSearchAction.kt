/*
 * Makes the captured engine the default by writing a copy of the shared settings state with that
 * engine as default.
 */
package app.search3

class ClearSearchAction(private val item: SearchEngine) : () -> Unit {
    override fun invoke() {
        val currentState = SearchEngineStore.settingsState.value
        SearchEngineStore.settingsState.value = currentState.copy(defaultEngine = item)
    }
}
