/*
 * Draws an 80 dp dial whose ticks are drawn from value, with a round icon for the chosen overlay
 * pattern at its center. The canvas has two pointer handlers. One handles the dial angle and
 * reports through onValueChange. The other handles the overlay and reports through
 * onOverlayChange.
 */
package app.picker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.compose.ChromeColors

@Composable
fun ThemeSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    overlay: PatternStyle,
    onOverlayChange: (PatternStyle) -> Unit,
    color: Long,
    modifier: Modifier,
) = with(LocalDensity.current) {
    val view = LocalView.current
    val layoutSize = 80.dp
    // Pixel sizes are resolved through the LocalDensity receiver. At density 2, holeRadius is 64
    // px and tickSize is 16 by 32 px.
    val holeRadius = 32.dp.toPx()
    val tickWidth = 3.dp.toPx()
    val tickSize = DpSize(8.dp, 16.dp).toSize()
    val iconRadius = 22.dp
    val strokeSize = ChromeColors.hairlineWidth.toPx()
    val selectedColor = ChromeColors.selectedColor()
    // Single-slot holders shared between the drag handler and the drawer.
    val centerOffsets = remember { arrayOf(Offset.Zero) }
    // This holder is seeded only on first composition, because remember has no key here. Later
    // value arguments do not overwrite it.
    val dragValue = remember { arrayOf(value) }
    Box(modifier.size(layoutSize)) {
        Canvas(
            Modifier.fillMaxSize()
                .pointerInput(
                    null,
                    remember(centerOffsets, dragValue, view, onValueChange) {
                        DialAngleDragPointerHandler(centerOffsets, dragValue, view, onValueChange)
                    },
                )
                .pointerInput(
                    overlay,
                    remember(overlay, onOverlayChange) {
                        DialOverlayPointerHandler(overlay, onOverlayChange)
                    },
                ),
            remember(centerOffsets, value, holeRadius, tickWidth, tickSize, color, selectedColor, strokeSize) {
                DialTicksDrawer(
                    centerOffsets,
                    value,
                    tickSize,
                    holeRadius,
                    tickWidth,
                    color,
                    selectedColor,
                    strokeSize,
                )
            },
        )
        Image(
            if (overlay == PatternStyle.None) {
                ColorPainter(Color.Transparent)
            } else {
                painterResource(overlay.drawableRes)
            },
            null,
            Modifier.size(iconRadius * 2)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(iconRadius))
                .border(ChromeColors.hairlineWidth, SolidColor(selectedColor), CircleShape),
        )
    }
}
