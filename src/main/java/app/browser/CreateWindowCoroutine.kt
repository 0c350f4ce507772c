/*
 * Emits a created-window event, keyed by the request's id, onto the command flow.
 */
package app.browser

internal suspend fun WebRepository.createWindow(request: WebStub) {
    commandFlow.emit(WebCreatedWindow(request.id))
}
