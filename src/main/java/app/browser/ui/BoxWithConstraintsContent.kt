/*
 * Draws an animated loading header inside a BoxWithConstraints: a background image, a two-part
 * gradient band sized from the available width, and a padded column with a title and loading
 * messages. The band's size and split come from two Animatable values that are read during
 * composition, so the band redraws as they animate. Later children are drawn over earlier ones, so
 * the image sits beneath both columns.
 */
package app.browser.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.FigmaColors

/**
 * The two Animatable values are passed in and only read here; whoever passes them in runs the
 * animations.
 */
class BoxWithConstraintsContent(
    private val selected: Boolean,
    private val palette: FigmaColors,
    private val widthAnim: Animatable<Float, AnimationVector1D>,
    private val offsetAnim: Animatable<Float, AnimationVector1D>,
    private val topPadding: Float,
    private val headerData: CircularProgressBar,
) {
    /**
     * Has to be called on a BoxWithConstraintsScope, because maxWidth comes from that receiver.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Shows the fixed resource id when selected and the palette's asset otherwise, fitted into
        // the full box.
        Image(
            painter = painterResource(
                if (selected) 2131165324 else palette.browseForMeLoadingBgAsset,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
        // maxWidth.value is the width in dp, so a width value of 0.5 in a 400 dp box gives 200.
        val widthVal = widthAnim.value * maxWidth.value
        // The band is as tall as it is wide.
        val colHeight = widthVal
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(colHeight.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Split the gradient band around the animated offset
            val topHeight = (offsetAnim.value + 0.5f) * colHeight
            // The two heights always add up to colHeight; an offset of 0.1 with a height of 200
            // gives 120 on top and 80 below.
            val bottomHeight = (0.5f - offsetAnim.value) * colHeight
            val topColor = palette.browseForMeContainerTop
            val bottomColor = palette.browseForMeContainerBottom
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(topHeight.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                topColor,
                                bottomColor,
                            ),
                        ),
                    ),
            )
            // Starts at the bottom colour of the upper part, so the band fades out to transparent.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(bottomHeight.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                bottomColor,
                                Color.Transparent,
                            ),
                        ),
                    ),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed 32 dp gap is pushed down further by topPadding.
            Spacer(Modifier.height((32 + topPadding).dp))
            showTitleText(headerData.title, true, null)
            Spacer(Modifier.height(2.dp))
            // A null entries list counts as zero.
            val total = headerData.entries?.size ?: 0
            // take keeps the first five messages, or all of them when there are fewer.
            val recentMessages = headerData.messages.take(5)
            // With no messages the block fades out over 400 ms rather than disappearing at once.
            AnimatedVisibility(
                visible = recentMessages.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(400)),
                exit = fadeOut(animationSpec = tween(400)),
            ) {
                LoadingMessagesContent(total, palette, recentMessages)
            }
            Spacer(Modifier.height(3.dp))
        }
    }
}
