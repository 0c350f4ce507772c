/*
 * Supplies an image repository to composition; it defaults to null.
 */
package app.browser

import androidx.compose.runtime.staticCompositionLocalOf

internal object ThumbnailCaches {
    val thumbnailCache = staticCompositionLocalOf<ImageRepository?> { null }
}
