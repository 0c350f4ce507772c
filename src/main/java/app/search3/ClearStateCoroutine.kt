package app.search3

import kotlinx.coroutines.CoroutineScope

internal class ClearStateCoroutine(
    private val text: String?,
    private val controller: o0.q_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null text leaves the controller untouched.
        if (text != null) {
            controller.b()
        }
    }
}
