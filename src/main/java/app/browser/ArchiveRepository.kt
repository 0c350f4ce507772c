package app.browser

import kotlinx.coroutines.flow.StateFlow

/** The archived tabs, most recently selected first. */
interface ArchiveRepository {
    val archives: StateFlow<List<Archived>>
}
