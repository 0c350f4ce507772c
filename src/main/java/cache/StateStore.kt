package cache

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import state.BrowseState

/** Browse for Me states by query, one store for the regular model and one for the mini model. */
class StateStore {
    val states: MutableMap<String, MutableStateFlow<BrowseState>> = ConcurrentHashMap()
    val miniStates: MutableMap<String, MutableStateFlow<BrowseState>> = ConcurrentHashMap()
}
