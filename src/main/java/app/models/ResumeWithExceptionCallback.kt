/*
 * Fails a suspended coroutine with the delivered value as its exception. The value must be a
 * Throwable, because the cast runs before the active check.
 */
package app.models

import app.callbacks.Callback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ResumeWithExceptionCallback<T>(private val continuation: CancellableContinuation<T>) : Callback {
    override fun onResult(value: Any?) {
        val exception = value as Throwable
        if (continuation.isActive) continuation.resumeWithException(exception)
    }
}
