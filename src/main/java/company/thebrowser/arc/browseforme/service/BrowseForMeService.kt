package company.thebrowser.arc.browseforme.service

import kotlinx.coroutines.flow.StateFlow
import state.BrowseState

/** Browse for Me: the state of a query's answer page, kept per query. */
interface BrowseForMeService {
    fun search(query: String, preferMini: Boolean): StateFlow<BrowseState>

    /** Loads the answer of [query] again, even when one is there (a reload of its page). */
    fun reload(query: String, preferMini: Boolean) {}
}
