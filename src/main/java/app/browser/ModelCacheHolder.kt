package app.browser

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.DefaultValueFactory

/**
 * Holds a composition local whose default is [NoOpHolder] (DefaultValueFactory kind 3).
 */
object ModelCacheHolder {
    @JvmField
    val cache: ProvidableCompositionLocal<NoOpHolder> = staticCompositionLocalOf(DefaultValueFactory(3) as () -> NoOpHolder)
}
