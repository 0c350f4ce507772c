package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Thin wrapper that passes all of its arguments on to [SiteSettings].
 */
@Composable
fun SettingsScreenContent(
    id: String,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
    onPredictiveBackProgress: (Float) -> Unit,
    modifier: Modifier
) {
    // Positional call, so the order must match SiteSettings' parameters.
    SiteSettings(id, onBack, onOpenSettings, onPredictiveBackProgress, modifier)
}
