package app.search2

import kotlinx.coroutines.CoroutineScope

/**
 * domain may be null and is passed unchanged to handleDeepLink.
 */
internal fun arcCoreFinishAnimation(core: ArcViewBuilder, domain: String?): suspend CoroutineScope.() -> Unit = {
    core.sessionCoordinator.handleDeepLink(domain)
}
