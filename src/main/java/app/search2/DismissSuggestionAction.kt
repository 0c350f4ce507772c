package app.search2

object DismissSuggestionAction : (ArcViewBuilder, String) -> Unit {
    override fun invoke(build: ArcViewBuilder, url: String) {
        // Deletes from the store, then drops every matching row locally without refetching.
        build.suggestionFetcher.deleteHistory(url)
        build.siteSuggestions = build.siteSuggestions.filter { it.url != url }
    }
}
