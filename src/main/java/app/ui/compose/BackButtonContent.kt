/*
 * Holds BackButton's arguments and renders that button when invoked with a composer.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.widgets.BackButton

class BackButtonContent(
    private val title: String,
    private val enabled: Boolean,
    private val onBack: () -> Unit,
    private val changedFlags: Int,
    private val flags: Int,
): @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        with(composer) {
            // The received changed value is ignored; the stored changedFlags go in with their
            // lowest bit set, and flags is passed unchanged.
            BackButton(title, enabled, onBack, this, changedFlags or 1, flags)
        }
    }
}
