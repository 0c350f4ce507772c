/*
 * Exposes archives as a StateFlow built from the tab store's observed tabs, which are collected on
 * the store's dispatcher.
 */
package app.browser

import androidx.lifecycle.LifecycleCoroutineScope
import app.tabs.NavDeepLinkRequest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class ArchiveRepositoryImpl(
    lifecycleScope: LifecycleCoroutineScope,
    tabStore: NavDeepLinkRequest,
) : ArchiveRepository {
    override val archives: StateFlow<List<Archived>> =
        ArchiveListFlow(
            upstream = tabStore.tabRepository.observeTabs().flowOn(tabStore.dispatcher),
            repository = this,
        ).stateIn(lifecycleScope, SharingStarted.Eagerly, emptyList())

}
