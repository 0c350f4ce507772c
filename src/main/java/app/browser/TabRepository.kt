package app.browser

import kotlinx.coroutines.flow.Flow

/**
 * Reads are exposed as flows; every write suspends, so call it from a coroutine.
 */
interface TabRepository {
    val tabs: Flow<List<Tab>>

    suspend fun insert(tab: Tab)

    suspend fun delete(tabId: Long)

    val cachedTabs: Flow<List<Tab>>

    suspend fun updateTab(tab: Tab)

    suspend fun selectTab(tabId: Long)

    suspend fun updateCachedUrlAndTitle(tabCachedUrlAndTitleUpdate: TabCachedUrlAndTitleUpdate)

    suspend fun updateCachedState(tabTimestampUpdate: TabTimestampUpdate)
}
