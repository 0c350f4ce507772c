/*
 * Emits a closed-window event with the optional URL onto the repository's command flow.
 */
package app.browser

internal suspend fun WebRepository.closeWindow(windowId: String, url: String?) {
    commandFlow.emit(WebClosedWindow(windowId, url))
}
