/*
 * Effect disposal that marks each entry of the back-stack list, read at dispose time, as
 * transition-complete on the navigator's state.
 */
package navhost

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

class NavHostItemRemover(
    private val itemConfig: State<List<NavBackStackEntry>>,
    private val navigator: NavHostNavigator,
) : DisposableEffectResult {
    override fun dispose() {
        itemConfig.value.forEach { navigator.state.markTransitionComplete(it) }
    }
}
