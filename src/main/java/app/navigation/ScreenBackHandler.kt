package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Runs [onBack] on the system back gesture while the screen named [name] is shown. */
@Composable
fun ScreenBackHandler(name: String, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}
