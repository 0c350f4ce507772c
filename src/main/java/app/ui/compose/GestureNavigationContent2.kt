package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class GestureNavigationContent2(
    private val label: String,
    private val url: String,
    private val gestureState: GestureNavigationState,
    private val paddingValues: PaddingValues,
    private val modifier: Modifier,
    private val flags: Int,
): @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        with(composer) {
            // The received changed value is dropped. The captured arguments go to GestureNavigationSheet;
            // the composer and change flags are supplied by the compiler.
            GestureNavigationSheet(label, url, gestureState, paddingValues, modifier)
        }
    }
}
