package app.search2

import app.suggest.SuggestionService
import kotlinx.coroutines.CoroutineScope

internal fun arcCoreSuggestions(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    SuggestionService.results.collect { results ->
        // Only forward suggestions that belong to the query currently shown
        if (core.searchState.current.query == results.query) {
            core.coreController().onUpdateSuggestions(results.query, results.suggestions)
        }
    }
}
