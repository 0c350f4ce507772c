package app.ui.common

import androidx.compose.runtime.Composable
import app.ui.compose.DismissHandler

/**
 * A panel's back handler: while in composition, system back calls [onBack] and a predictive back
 * gesture reports its progress to [onProgress]. [name] labels the callback; while [disabled] is
 * true, back passes on to the screens below.
 */
@Composable
fun PredictiveBackHandler(
    name: String,
    disabled: Boolean,
    onProgress: (Float) -> Unit,
    onBack: () -> Unit,
) {
    DismissHandler(name, !disabled, onProgress, onBack)
}
