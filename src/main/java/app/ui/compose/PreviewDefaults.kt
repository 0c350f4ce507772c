package app.ui.compose

import app.browser.ImageKey

/** Preview images of tabs. */
object PreviewDefaults {
    /** The preview key of a tab that keeps no preview (incognito): it names no stored image. */
    val emptyRecord: ImageKey = ImageKey("", null)
}
