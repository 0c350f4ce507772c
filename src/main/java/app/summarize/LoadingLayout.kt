/*
 * Draws a loading screen for the summary: a cropped background image, a gradient panel whose
 * height follows an animated progress value, and a fixed fade strip below that panel. The image
 * and colors come from the FigmaColors value. Nothing here changes progress; the code only reads
 * progress.value, so the panel resizes as that value moves.
 */
package app.summarize

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.browser.ui.showTitleText
import app.ui.compose.FigmaColors
import kotlin.jvm.functions.Function3

class LoadingLayout(val summary: FigmaColors, val progress: Animatable<Float, AnimationVector1D>, val topOffset: Float) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        val painter = painterResource(id = summary.backgroundImage)
        // The image is drawn before the Column, so the panel paints over it.
        Image(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Panel grows from 160dp towards the full height as the progress advances
        val height = lerp(160.dp, scope.maxHeight, progress.value)
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.fillMaxWidth(1f).height(height).background(Brush.verticalGradient(listOf(summary.gradientStart, summary.gradientEnd)))) {
                // topOffset adds to the 32dp top padding, so an offset of 24 puts the text 56dp
                // down.
                showTitleText(text = "Summarizing for you...", modifier = Modifier.padding(top = (32 + topOffset).dp).padding(horizontal = 18.dp), highEmphasis = true)
            }
            // This strip stays 160dp tall and fades from the panel's end color to transparent
            // below it.
            Box(modifier = Modifier.fillMaxWidth(1f).height(160.dp).background(Brush.verticalGradient(listOf(summary.gradientEnd, Color.Transparent))))
        }
    }
}
