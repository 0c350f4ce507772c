package app.util

import app.browser.ImageValue

/**
 * Whether a new image may replace the one stored now ([app.browser.ImageRepository.put]): kind 5,
 * a fresh capture of a tab preview, always does; other kinds only fill an empty entry.
 */
class ImageResultHandler(val kind: Int) : (ImageValue) -> Boolean {
    override fun invoke(current: ImageValue): Boolean =
        when (kind) {
            5 -> true
            else -> current.bitmap == null
        }
}
