/*
 * Calls SettingsNavHost for kind 0 or WebViewScreen for any other kind, using its stored
 * controller and modifier.
 */
package app.search3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

class RouteLambda(
    val navController: NavController,
    val modifier: Modifier,
    val changedFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags are used instead of the ones passed to invoke, with bit 0 set so the
        // called function is forced to recompose.
        val normalized: Int = updateChangedFlags(changedFlags or 1)
        when (kind) {
            0 -> SettingsNavHost(navController, modifier, composer, normalized)
            else -> WebViewScreen(navController, modifier, composer, normalized)
        }
    }
}
