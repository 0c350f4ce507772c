package app.ui.compose

import kotlinx.coroutines.delay

/**
 * Waits 300 ms, giving the row's exit animation time to run, then invokes [onDismiss].
 */
suspend fun AutoDismissEffect(onDismiss: () -> Unit) {
    // delay suspends without blocking; if the caller's scope is cancelled first, onDismiss is
    // skipped.
    delay(300L)
    onDismiss()
}
