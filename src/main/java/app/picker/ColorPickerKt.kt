/*
 * Builds a colour-picker screen in Compose: a square pad of theme controls with a colour wheel on
 * top, a row of preset swatches below it, and a bottom bar of sample buttons. ColorWheel turns the
 * current colour into a knob offset, using hue as the angle and HSL lightness as the distance from
 * the centre, and springs the knob there. Taps and drags go back the other way through
 * pointToColor, always at full saturation, and reach the caller's callback. The wheel's canvas
 * writes its centre into a one-element array on every draw, and the gesture handlers read that
 * array, so picks only map to the real wheel once the canvas has drawn. Every pick, swatch tap and
 * toggle leaves through action objects kept alive with remember.
 */
package app.picker

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.settings.settingsScaffold
import app.ui.KnobBorderWidth
import app.ui.PickerButton
import app.ui.PickerTheme
import app.ui.appColorScheme
import app.ui.knobBorderColor
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Shows sample picker buttons over the themed background: a dot button, a filled check button and
 * a close button. Each one only fires a different haptic constant, so the row previews look and
 * feel and changes nothing.
 */
@Composable
fun ColorPreviewRow(modifier: Modifier = Modifier) {
    val buttonWidth = 80.dp
    val buttonHeight = 44.dp
    val view = LocalView.current
    // Transparent container, so the theme background shows through the plain buttons.
    val plainColors =
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = appColorScheme().onSurfaceVariant,
            disabledContainerColor = Color.Transparent,
        )
    val filledColors =
        ButtonDefaults.buttonColors(
            containerColor = appColorScheme().primaryContainer,
            contentColor = appColorScheme().onPrimaryContainer,
        )
    Box(modifier = modifier) {
        ThemeBackground(ThemeStyleProvider.current(), Modifier.matchParentSize())
        // The nav-bar inset padding comes after height(92.dp), so it eats into those 92dp instead
        // of adding to them. With a 48dp inset, the buttons centre in the remaining 44dp.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(92.dp)
                    .windowInsetsPadding(WindowInsets.navigationBars)
        ) {
            Box(Modifier.align(Alignment.CenterVertically)) {
                PickerButton(
                    { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) },
                    plainColors,
                    Modifier.align(Alignment.Center).size(buttonWidth, buttonHeight),
                ) {
                    // The dot takes the filled button's container colour, so the plain button
                    // previews the primary accent.
                    Box(Modifier.size(24.dp).background(filledColors.containerColor, CircleShape))
                }
            }
            Box(Modifier.align(Alignment.CenterVertically)) {
                Button(
                    onClick = { view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK) },
                    modifier = Modifier.align(Alignment.Center).size(buttonWidth, buttonHeight),
                    colors = filledColors,
                    border = BorderStroke(0.5.dp, appColorScheme().onSurfaceVariant),
                ) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
            Box(Modifier.align(Alignment.CenterVertically)) {
                PickerButton(
                    { view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS) },
                    plainColors,
                    Modifier.align(Alignment.Center).size(buttonWidth, buttonHeight),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Plays the Lottie composition loaded from the raw resource id passed as text, looping forever in
 * a 24dp box while enabled is true. With restartOnPlay false, turning enabled back on resumes from
 * the current frame instead of frame zero.
 */
@Composable
fun MarkdownText(text: Int, enabled: Boolean) {
    // Tint every layer of the animation with the current content color.
    val dynamicProperties =
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(LottieProperty.COLOR, LocalContentColor.current.toArgb(), "**")
        )
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(text))
    Box(Modifier.size(24.dp)) {
        LottieAnimation(
            composition = composition,
            isPlaying = enabled,
            restartOnPlay = false,
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties,
        )
    }
}

@Composable
fun ColorWheel(value: Color, onColor: (Color) -> Unit, modifier: Modifier) {
    val view = LocalView.current
    val density = LocalDensity.current

    // Converted to pixels once per composition. With density 2, pad is 32px, radius is 48px (half
    // of 48dp) and the knob radius is 33.6px.
    val pad = with(density) { 16.dp.toPx() }
    val radius = with(density) { 48.dp.toPx() } / 2
    val knob = radius * 0.7f
    val knobColor = knobBorderColor()
    val borderWidth = with(density) { KnobBorderWidth.toPx() }

    // A one-element array serves as a mutable holder. The draw block stores the centre here and
    // the gesture coroutines read it. Those coroutines are keyed on null and never restart, so the
    // array is how they see the latest centre. It stays (1,1) until the first draw.
    val canvasCenter = remember { arrayOf(Offset(1f, 1f)) }

    // Knob position for the current value: hue as angle, HSL lightness as distance from the center.
    val target =
        remember(value) {
            val red = value.red
            val green = value.green
            val blue = value.blue
            val maxChannel = max(red, max(green, blue))
            val minChannel = min(red, min(green, blue))
            val delta = maxChannel - minChannel
            val lightness = (minChannel + maxChannel) / 2f
            val hue =
                if (delta == 0f) {
                    0f
                } else {
                    // Equal channels go to the first matching branch, red before green. In Kotlin,
                    // % keeps the sign, so magenta (1,0,1) gives (0-1)/1 % 6 = -1, which is -60°.
                    // That angle points the same way as 300°, so cos and sin are unaffected.
                    when (maxChannel) {
                        red -> (green - blue) / delta % 6f * 60f
                        green -> ((blue - red) / delta + 2f) * 60f
                        else -> ((red - green) / delta + 4f) * 60f
                    }
                }
            // Compose's y axis points down, so hue grows clockwise on screen, the same as atan2 in
            // pointToColor. Pure blue (0,0,1) gives hue 240° and lightness 0.5, so the offset is
            // about (-0.25, -0.43).
            val angle = Math.toRadians(hue.toDouble()).toFloat()
            mutableStateOf(Offset(cos(angle) * lightness, sin(angle) * lightness))
        }
    // A damping ratio of 0.5 lets the knob overshoot and bounce when the value changes.
    val animatedOffset =
        animateValueAsState(
            target.value,
            Offset.VectorConverter,
            spring(dampingRatio = 0.5f),
            label = "OffsetAnimation",
        )

    Canvas(
        modifier =
            modifier
                .pointerInput(null) {
                    // Only the tick comes from this code. The colour is worked out by
                    // ColorTapCallback from the stored centre.
                    detectTapGestures {
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        ColorTapCallback(canvasCenter, onColor, radius, pad)(it)
                    }
                }
                .pointerInput(null) {
                    // Reports the drag start with a tick, and each move with a lighter tick.
                    detectDragGestures(
                        onDragStart = {
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            pointToColor(canvasCenter, onColor, radius, pad, it)
                        },
                        onDrag = ColorChangeHandler(view, canvasCenter, onColor, radius, pad),
                    )
                }
    ) {
        // Written during drawing, so gestures use the centre of the most recent layout.
        canvasCenter[0] = center
        // Uses only the x half-size, so the wheel fits the width. At density 1 with a 400px-wide
        // canvas, this is 200 − 24 − 16 = 160px.
        val wheelRadius = center.x - radius - pad
        drawCircle(knobColor, wheelRadius, center, style = Stroke(borderWidth))
        // The offset is in units of the wheel radius. A lightness of 0.5 puts the knob halfway to
        // the rim, and a lightness of 1 (white) puts it on the rim.
        val knobCenter = center + animatedOffset.value * wheelRadius
        drawCircle(value, knob, knobCenter)
        // The border is drawn after the fill so it stays visible on any knob colour.
        drawCircle(knobColor, knob, knobCenter, style = Stroke(borderWidth))
    }
}

/**
 * Maps a touch point to a colour, reversing ColorWheel's mapping: the angle becomes the hue and
 * the scaled distance becomes the HSL lightness, with saturation fixed at 1. The divisor matches
 * wheelRadius in the draw block, so both agree on where the rim is.
 */
fun pointToColor(
    canvasCenter: Array<Offset>,
    onValue: (Color) -> Unit,
    radius: Float,
    pad: Float,
    viewPoint: Offset,
) {
    // Position relative to the wheel center, scaled so the wheel edge is at distance 1.
    val calculatedPoint = (viewPoint - canvasCenter[0]) / (canvasCenter[0].x - radius - pad)

    // atan2 returns −π..π, and mod(2π) shifts that into 0..2π, giving 0..360°. A point straight
    // right gives 0°, straight down gives 90°, left gives 180°, and up gives −π/2, which becomes
    // 270°.
    val hue = Math.toDegrees(atan2(calculatedPoint.y, calculatedPoint.x).mod(2 * PI)).toFloat()
    // At the centre the lightness is 0, which is black. Drags past the rim stop at 0.97, because
    // lightness 1 with saturation 1 gives white for every hue, while 0.97 stays slightly tinted.
    val lightness = calculatedPoint.getDistance().coerceIn(0f, 0.97f)

    onValue(Color.hsl(hue, 1f, lightness))
}

@Composable
fun ColorPickerScreen(navController: NavController) {
    // The scaffold's bottom bar is the haptic preview row, and scrolling is off so drags on the
    // wheel are not taken by a scroll container.
    PickerTheme(ThemeStyleProvider.current()) {
        val style = ThemeStyleProvider.current()
        settingsScaffold(
            navController,
            "Color Picker",
            scrollable = false,
            bottomBar = { ColorPreviewRow() },
        ) { padding ->
            BoxWithConstraints(Modifier.fillMaxSize().padding(padding)) {
                // The measured width is passed down so the pad can be square.
                val width = maxWidth
                Column {
                    ColorPickerPad(style, width)
                    // remember keeps one action instance across recompositions, and the swatch row
                    // calls it as a (Color) -> Unit.
                    SwatchRow(remember { SelectColorAction() })
                }
            }
        }
    }
}

/**
 * The picker itself, drawn from one theme snapshot: the swatch, the colour wheel over it (a pick
 * is saved through [PickColorAction]), the light/dark selector at the top and, in the bottom
 * corners, the saturation dial and the brightness dial, whose centre cycles the grain pattern.
 */
@Composable
fun ColorPickerPad(theme: ArcTheme, width: Dp) {
    // sizeIn caps the later size modifiers, so height(width) and fillMaxWidth both stop at 500dp.
    // A 600dp width gives a 500×500 pad, and a 360dp width gives 360×360.
    Box(Modifier.sizeIn(maxWidth = 500.dp, maxHeight = 500.dp).fillMaxWidth().height(width)) {
        ThemeSwatch(theme, Modifier.matchParentSize().padding(16.dp))
        ColorWheel(theme.resolveColor(), remember { PickColorAction() }, Modifier.matchParentSize())
        LightDarkSelector(theme.lightDark, remember { LightDarkAction() }, Modifier.align(Alignment.TopCenter))
        // Color.value is the packed ULong form, and toLong keeps its bits for the dials.
        val color = theme.resolveColor().value.toLong()
        val dial = Modifier.padding(16.dp)
        // Both dials share the 16dp padding and differ in corner alignment. This one gets
        // PatternStyle.None and an empty pattern callback. The other gets theme.overlay and a
        // grain action.
        ThemeSlider(theme.intensity, remember { SetSaturationAction() }, PatternStyle.None, {}, color, dial.align(Alignment.BottomStart).semantics { contentDescription = "Saturation" })
        ThemeSlider(theme.noise, remember { SetBrightnessAction() }, theme.overlay, remember { SetGrainAction() }, color, dial.align(Alignment.BottomEnd).semantics { contentDescription = "Brightness" })
    }
}

/** The fixed palette, [PickerDefaults.swatches], in a row: a tap picks that colour. */
@Composable
fun SwatchRow(onColor: (Color) -> Unit) {
    // Lazy, so only visible swatches compose. It has 16dp padding on every side and 8dp gaps
    // between circles.
    LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(PickerDefaults.swatches) { color ->
            Box(Modifier.size(32.dp).background(color, CircleShape).border(KnobBorderWidth, knobBorderColor(), CircleShape).clickable { onColor(color) })
        }
    }
}

@Composable
fun LightDarkSelector(
    lightDark: LightDark,
    onLightDark: (LightDark) -> Unit,
    modifier: Modifier,
) {
    // The two alphas, 0.5 and 0.1, are the only visual difference between the selected entry and
    // the others.
    val selectedColor = appColorScheme().surface.copy(alpha = 0.5f)
    val unselectedColor = appColorScheme().surface.copy(alpha = 0.1f)
    Row(modifier) {
        // One button for each LightDark entry in declaration order. The selected one is matched by
        // equality with the current value.
        LightDark.entries.forEach { item ->
            val selected = lightDark == item
            IconButton(
                onClick = { onLightDark(item) },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = if (selected) selectedColor else unselectedColor,
                        contentColor = appColorScheme().onSurface,
                    ),
            ) {
                // Shows the enum constant's name as declared, not a localized label.
                Text(item.name)
            }
        }
    }
}
