package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TopBarContent(
    id: String,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
    onPredictiveBackProgress: (Float) -> Unit,
    modifier: Modifier
) {
    // Pure pass-through; all arguments go to ChromeContent in the same order. onBack serves both
    // the chip tap and the panel's dismissal by back.
    ChromeContent(
        id,
        onBack,
        onBack,
        onOpenSettings,
        onPredictiveBackProgress,
        modifier
    )
}
