/*
 * Suspending block that asks the focus requester for focus only when text is non-null. A null text
 * leaves focus untouched.
 */
package app.search3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class ClearStateCoroutine(
    private val text: String?,
    private val controller: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (text != null) {
            controller.requestFocus()
        }
    }
}
