package app.browser

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.ConstantFactory

object TabColors {
    /** The tabs the UI talks to ([LocalAppState]); with no provider, an empty [WebWindowRegistry]. */
    @Suppress("UNCHECKED_CAST")
    val ColorScheme: ProvidableCompositionLocal<AppState> =
        staticCompositionLocalOf(SettingsFlagAction(0) as () -> AppState)

    /**
     * The tab views ([LocalViewFinder]); with no provider, a finder that has none.
     */
    @Suppress("UNCHECKED_CAST")
    val ColorSchemeDark: ProvidableCompositionLocal<ViewFinder> =
        staticCompositionLocalOf(ConstantFactory(4) as () -> ViewFinder)
}
