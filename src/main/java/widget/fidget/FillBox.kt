package widget.fidget

import androidx.compose.foundation.layout.u_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun FillBox(presented: Boolean) {
    // Each time update runs with presented true, the view resets and plays the entrance again.
    AndroidView(
        factory = { FidgetView(it) },
        modifier = u_2.c,
        update = { it.presented = presented },
    )
}
