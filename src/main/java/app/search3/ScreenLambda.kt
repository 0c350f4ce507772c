package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import actions.SettingsAction
import androidx.navigation.NavController
import app.picker.LightDark
import app.picker.LightDarkSelector

class ScreenLambda(
    private val kind: Int,
    private val target: Any,
    private val callback: Any,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // The kind decides the expected types. 0 and 1 need a NavController and a SettingsAction, and any other
        // value needs LightDark and a (LightDark) -> Unit. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                AddEngineNavigation.show(target as NavController, callback as SettingsAction, modifier)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                SyncSidebarComposables.SyncSidebarScreen(target as NavController, callback as SettingsAction, modifier)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                LightDarkSelector(target as LightDark, callback as (LightDark) -> Unit, modifier)
            }
        }
    }
}
