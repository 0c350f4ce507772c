package app.browser

import app.ui.compose.ConstantFactory

object ArchiveDefaults {
    /**
     * Built once, on first access to ArchiveDefaults, and shared by every caller.
     */
    val store = X.B1_2(ConstantFactory(3))
}
