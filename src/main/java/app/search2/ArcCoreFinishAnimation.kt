package app.search2

import kotlinx.coroutines.CoroutineScope

/**
 * Deep-links the tab the animation ended on.
 */
internal fun arcCoreFinishAnimation(core: ArcViewBuilder, domain: String): suspend CoroutineScope.() -> Unit = {
    core.sessionCoordinator.handleDeepLink(domain)
}
