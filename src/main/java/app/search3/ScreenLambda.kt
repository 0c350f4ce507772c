package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search2.BuilderAction
import p2.E_2

class ScreenLambda(
    private val kind: Int,
    private val target: Any,
    private val callback: Any,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // The kind decides the expected types. 0 and 1 need E_2 and BuilderAction, and any other
        // value needs LightDark and a (LightDark) -> Unit. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                AddEngineNavigation.show(target as E_2, callback as BuilderAction, modifier)
            }
            1 -> {
                SyncSidebarComposables.renderSidebarScreen(target as E_2, callback as BuilderAction, modifier)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                LightDarkSelector(target as LightDark, callback as (LightDark) -> Unit, modifier)
            }
        }
    }
}
