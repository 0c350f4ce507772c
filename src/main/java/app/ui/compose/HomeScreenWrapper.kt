/*
 * Calls LibraryAndChromeRow again with the arguments it captured. The flags passed to invoke are
 * ignored; the stored changed value, with its lowest bit set, is passed through updateChangedFlags
 * instead.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class HomeScreenWrapper(
    private val libraries: List<String>,
    private val showRecents: Boolean,
    private val onOpenLibrary: () -> Unit,
    private val onOpenChrome: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        LibraryAndChromeRow(
            libraries,
            showRecents,
            onOpenLibrary,
            onOpenChrome,
            modifier,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
