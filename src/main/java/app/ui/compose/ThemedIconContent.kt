/*
 * Renders a 24 dp icon from an animated vector, shown at its end state when isDark is true. The
 * content description string is chosen by isDark, and the tint is unpacked from a long colour.
 */
package app.ui.compose

import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class ThemedIconContent(
    private val style: AnimatedImageVector,
    private val isDark: Boolean,
    private val tint: Long,
): @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        with (composer) {
            // Changed bits equal to 2 mean the parent reports no argument change. Only then, and
            // only while the composer is skipping, is the body skipped.
            if ((changed and 3) != 2 || !skipping) {
                Icon(
                    rememberAnimatedVectorPainter(style, isDark),
                    contentDescription = stringResource(if (isDark) 2131689566 else 2131689585),
                    modifier = Modifier.size(24.dp),
                    tint = Color(tint.toULong()),
                )
            } else {
                // Skipping keeps the icon already composed, so nothing is rebuilt.
                skipToGroupEnd()
            }
        }
    }
}
