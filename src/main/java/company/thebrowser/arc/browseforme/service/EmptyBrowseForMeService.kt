/*
 * Each search gets a new flow holding only the starting BrowseState for its query; nothing is
 * loaded or kept.
 */
package company.thebrowser.arc.browseforme.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import state.BrowseState

object EmptyBrowseForMeService : BrowseForMeService {
    override fun search(
        query: String,
        preferMini: Boolean
    ): StateFlow<BrowseState> {
        return MutableStateFlow(BrowseState(query))
    }
}
