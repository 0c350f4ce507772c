package app.browser

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.ConstantFactory

object ArchiveDefaults {
    /**
     * Built once, on first access to ArchiveDefaults, and shared by every caller.
     */
    @Suppress("UNCHECKED_CAST")
    val store: ProvidableCompositionLocal<PinSource> =
        staticCompositionLocalOf(ConstantFactory(3) as () -> PinSource)
}
