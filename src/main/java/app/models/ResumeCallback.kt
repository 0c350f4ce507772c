/*
 * Resumes a suspended coroutine with the delivered value, cast unchecked to T, and drops any
 * result that arrives after the continuation is no longer active.
 */
package app.models

import app.callbacks.Callback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeCallback<T>(private val continuation: CancellableContinuation<T>) : Callback {
    override fun onResult(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if (continuation.isActive) continuation.resume(value as T)
    }
}
