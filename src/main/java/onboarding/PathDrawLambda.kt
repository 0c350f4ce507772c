package onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Holds a path and color and hands both to drawScope.drawPath on each call.
 */
class PathDrawLambda(
    private val path: Path,
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawPath(path, color)
    }
}
