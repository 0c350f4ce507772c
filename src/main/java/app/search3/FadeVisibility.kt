/*
 * Wraps an empty AnimatedVisibility that appears at once when isVisible turns true and fades out
 * over 2000 ms when it turns false.
 */
package app.search3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FadeVisibility(isVisible: Boolean, modifier: Modifier = Modifier) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = EnterTransition.None,
        exit = fadeOut(tween(2000))
    ) { }
}
