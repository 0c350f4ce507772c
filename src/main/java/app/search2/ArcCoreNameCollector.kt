/*
 * Forwards each speech recognition result to the controller as a voice search.
 */
package app.search2

import kotlinx.coroutines.CoroutineScope

internal fun arcCoreVoiceInput(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    core.speechService.result.collect { value ->
        core.coreController().onVoiceSearch(value)
    }
}
