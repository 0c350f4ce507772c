/*
 * Computes a cutoff time from the archiveAfterHours preference and passes it to two tabRepository
 * calls, clearIncognitoTabs first and then selectTab.
 */
package app.browser

import app.search3.AppPreferences
import app.tabs.NavDeepLinkRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun ArchiveInactiveTabsCoroutine(repository: NavDeepLinkRequest) {
    val state = repository.tabRepository
    val settings = AppPreferences
    // For example, 24 hours subtracts 86,400,000 ms from the current time.
    val cutoffTimestamp = System.currentTimeMillis() -
        settings.archiveAfterHours.toDuration(DurationUnit.HOURS).toLong(DurationUnit.MILLISECONDS)
    state.clearIncognitoTabs(cutoffTimestamp)
    state.selectTab(cutoffTimestamp)
}
