/*
 * Replaces the active tab with a blank stub keyed by a fresh random UUID, incognito when
 * isBookmarked() is true. It then submits the query with the configured browse engine as a
 * non-voice search.
 */
package app.search2

import app.browser.WebStub
import app.search3.SearchEngineStore
import java.util.UUID

object NewSearchAction : (ArcViewBuilder, String) -> Unit {
  override fun invoke(builder: ArcViewBuilder, query: String) {
    val incognito = builder.isBookmarked()
    val id = UUID.randomUUID().toString()
    builder.activeTab = WebStub(id, null, incognito, "", "Untitled", id)
    val engine = SearchEngineStore.settingsState.value.browseEngine
    builder.submitSearch(query, engine, false)
  }
}
