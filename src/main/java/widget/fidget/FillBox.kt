package widget.fidget

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Embeds a FidgetView filling all available space, passing presented on each update; true restarts
 * its entrance animation.
 */
@Composable
internal fun FillBox(presented: Boolean) {
    AndroidView(
        factory = { FidgetView(it) },
        modifier = Modifier.fillMaxSize(),
        update = { it.presented = presented },
    )
}
