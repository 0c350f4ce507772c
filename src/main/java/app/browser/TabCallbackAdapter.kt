package app.browser

import kotlinx.coroutines.launch

/** A tab's page closed its window: the UI is told which tab closed and which opened it. */
class TabCallbackAdapter(private val receiver: WebRepository) : (String) -> Unit {
    override fun invoke(tabId: String) {
        receiver.lifecycleScope.launch {
            receiver.closeWindow(tabId, receiver.getState(tabId).parentId)
        }
    }
}
