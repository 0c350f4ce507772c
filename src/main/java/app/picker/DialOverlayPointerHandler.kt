/*
 * Installs a tap detector on the pointer scope. Each invoke builds one BuilderCallback from 3,
 * overlay and onOverlayChange, and every tap is forwarded to it.
 */
package app.picker

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.search2.BuilderCallback

class DialOverlayPointerHandler(
    val overlay: PatternStyle,
    val onOverlayChange: (PatternStyle) -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        val onTap = BuilderCallback(3, overlay, onOverlayChange)
        scope.detectTapGestures(onTap = { onTap(it) })
    }
}
