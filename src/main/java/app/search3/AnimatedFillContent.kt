/*
 * Animated-visibility content that draws a box filling all available space, applied after the
 * caller's modifier and painted with the theme's divider color on a rectangle. The scope and the
 * flags are not read.
 */
package app.search3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import screens.AppTheme

internal class AnimatedFillContent(
    private val modifier: Modifier,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        Box(
            modifier.then(Modifier.fillMaxSize()).background(AppTheme.colors(composer).divider, RectangleShape),
            composer,
            0
        )
    }
}
