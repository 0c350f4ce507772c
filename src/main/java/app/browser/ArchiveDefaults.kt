/*
 * Supplies an optional ArchiveRepository to compositions through a static composition local, which
 * is null unless a value is provided.
 */
package app.browser

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object ArchiveDefaults {
    val store: ProvidableCompositionLocal<ArchiveRepository?> =
        staticCompositionLocalOf { null }
}
