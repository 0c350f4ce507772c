/*
 * Replaces the active tab with a blank stub keyed by a fresh UUID, incognito when isBookmarked()
 * is true. It then submits the spoken query with the browse engine and the voice flag set.
 */
package app.search2

import app.browser.WebStub
import app.search3.SearchEngineStore
import java.util.UUID

object VoiceSearchAction : (ArcViewBuilder, String) -> Unit {
  override fun invoke(builder: ArcViewBuilder, query: String) {
    val incognito = builder.isBookmarked()
    val id = UUID.randomUUID().toString()
    builder.activeTab = WebStub(id, null, incognito, "", "Untitled", id)
    val engine = SearchEngineStore.settingsState.value.browseEngine
    builder.submitSearch(query, engine, true) // voice search
  }
}
