/*
 * Disposal result for effects that need no cleanup; dispose does nothing.
 */
package navhost

import androidx.compose.runtime.DisposableEffectResult

class NavHostNoOpCallback : DisposableEffectResult {
    override fun dispose() {
    }
}
