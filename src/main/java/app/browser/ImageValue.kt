package app.browser

import android.graphics.Bitmap

/**
 * Cached bitmap paired with the [ImageKey] it is stored under.
 */
data class ImageValue(
    val key: ImageKey,
    val bitmap: Bitmap?,
)
