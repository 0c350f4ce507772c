/*
 * Suspending writes and flow reads over stored Tab rows; deleting and inserting take whole Tab
 * objects, while selecting and clearing incognito tabs take a numeric id.
 */
package app.browser

import kotlinx.coroutines.flow.Flow

interface TabRepository {
    fun observeTabs(): Flow<List<Tab>>

    suspend fun deleteTab(tab: Tab)

    suspend fun clearIncognitoTabs(tabId: Long)

    fun observeCachedTabs(): Flow<List<Tab>>

    suspend fun insertTab(tab: Tab)

    suspend fun selectTab(tabId: Long)

    suspend fun updateCachedUrlAndTitle(tabCachedUrlAndTitleUpdate: TabCachedUrlAndTitleUpdate)

    suspend fun updateTabState(tabTimestampUpdate: TabLastSelectedTimestampAndArchivedUpdate)
}
