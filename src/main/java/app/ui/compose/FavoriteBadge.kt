/*
 * AnimatedBadge animates a remembered scale toward each new value. A new value restarts the effect
 * and cancels the running animation. The box content shows at once while the scale differs from 1,
 * and fades out over 1500 ms once it returns to 1.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun AnimatedBadge(value: Float, modifier: Modifier) {
    val scale = remember { Animatable(1f) }
    
    LaunchedEffect(value) {
        scale.animateTo(value)
    }
    
    Box(modifier) {
        AnimatedVisibility(
            visible = scale.value != 1f,
            enter = EnterTransition.None,
            exit = fadeOut(tween(1500)),
        ) {
        }
    }
}
