package app.picker

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.search2.BuilderCallback

class DialOverlayPointerHandler(
    val overlay: PatternStyle,
    val onOverlayChange: (PatternStyle) -> Unit
) : PointerInputEventHandler {
    /**
     * Tap handling is delegated to BuilderCallback, built from the overlay captured at
     * construction.
     */
    override suspend fun B0.G_2.invoke() {
        y.N_2.f(this, null, BuilderCallback(3, overlay, onOverlayChange))
    }
}
