package app.browser

import android.os.Bundle
import kotlinx.coroutines.withContext

/**
 * Fills the bundle first, then hands that same bundle to SaveStateBlock.
 */
internal suspend fun WebCore.saveState() {
    val bundle = Bundle()
    getController().let { it.logEvent("save") { it.webView.saveState(bundle) } }
    // Runs on the store's dispatcher only after saveStateAsync has returned.
    withContext(webStateStore.dispatcher) { SaveStateBlock(bundle, webStateStore, tabId) }
}
