package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** The screen's current width in dp. */
@Composable
fun rememberScreenWidthDp(): Float = LocalConfiguration.current.screenWidthDp.toFloat()
