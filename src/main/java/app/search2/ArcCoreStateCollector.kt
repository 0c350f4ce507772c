package app.search2

import app.service.SuggestionApi
import kotlinx.coroutines.CoroutineScope

internal fun arcCoreSuggestions(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    SuggestionApi.suggestionFlow.collect { results ->
        // Only forward suggestions that belong to the query currently shown
        if (core.currentQuery.text == results.query) {
            core.coreController().onUpdateSuggestions(results.query, results.suggestions)
        }
    }
}
