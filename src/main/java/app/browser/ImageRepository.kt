package app.browser

import kotlinx.coroutines.flow.StateFlow

/** Bitmaps by key, such as favicons and tab previews, kept in memory and on disk. */
interface ImageRepository {
    /** The flow of [key]'s value; its bitmap is null until one is stored or loaded. */
    fun observe(key: ImageKey): StateFlow<ImageValue>

    /** Stores [value] unless the value held now makes [shouldReplace] false. */
    fun put(value: ImageValue, shouldReplace: (ImageValue) -> Boolean)
}
