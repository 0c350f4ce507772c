/*
 * Only before the first search, this empties all three suggestion lists and then refills the
 * search suggestions from recentSites.
 */
package app.search2

import app.search3.AppPreferences

object PopulatePostOnboardingSuggestionAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    if (!AppPreferences.hasSearched) {
      builder.searchSuggestions = listOf()
      builder.siteSuggestions = listOf()
      builder.topSuggestions = listOf<Any>()
      builder.searchSuggestions = builder.recentSites.suggestions()
    }
  }
}
