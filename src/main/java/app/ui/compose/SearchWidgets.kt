package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.State
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The toolbar's surface colour at the given tonal elevation (dp) of the current scheme. */
@Composable
fun toolbarColors(elevation: Int): Color =
    MaterialTheme.colorScheme.surfaceColorAtElevation(elevation.dp)

/** [style] in the palette's primary text colour, unless the style names its own colour. */
@Composable
fun themedTextStyle(style: TextStyle): TextStyle =
    if (style.color == Color.Unspecified) style.copy(color = LocalBrowserColors.current.textPrimary) else style

/** The incognito switch of the search bar; [color] tints the thumb and the checked track. */
@Composable
fun IncognitoSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier, color: Color) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(checkedThumbColor = color, uncheckedThumbColor = color),
    )
}

/**
 * A button that also answers a long press ([onLongClick]); disabled, it answers neither and
 * takes the disabled colours.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SuggestionButton(
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    shape: Shape,
    colors: ButtonColors,
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    val container = if (enabled) colors.containerColor else colors.disabledContainerColor
    val contentColor = if (enabled) colors.contentColor else colors.disabledContentColor
    Surface(
        modifier = modifier.combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = onClick),
        shape = shape,
        color = container,
        contentColor = contentColor,
    ) {
        Box(Modifier.padding(contentPadding), contentAlignment = Alignment.Center) {
            CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
        }
    }
}

/** An always-enabled [SuggestionButton] with the given colours and no fixed shape. */
@Composable
fun LongClickButton(
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)?,
    colors: ButtonColors,
    content: @Composable () -> Unit,
) {
    SuggestionButton(
        onClick, modifier, onLongClick, true, MaterialTheme.shapes.extraLarge, colors, PaddingValues(0.dp), content,
    )
}

/** A full-screen scrim of the palette's overlay colour, blurred where the platform can blur. */
@Composable
fun BlurredBackdrop(modifier: Modifier) {
    Box(
        modifier
            .fillMaxSize()
            .blur(24.dp)
            .background(LocalBrowserColors.current.overlayColor),
    )
}

/**
 * The listening wave: a soft circle whose size follows the voice [level] (about 0.005 to 0.05)
 * and grows in with [scale].
 */
@Composable
fun VoiceWave(scale: Float, level: Float, modifier: Modifier) {
    val color = LocalBrowserColors.current.buttonContainer
    Canvas(modifier.fillMaxWidth().height(240.dp)) {
        val radius = size.minDimension / 2f * scale * (0.6f + level * 8f).coerceAtMost(1f)
        drawCircle(Brush.radialGradient(listOf(color, Color.Transparent), center, radius.coerceAtLeast(1f)), radius)
    }
}

/** The search bar's clear icon, faded by [alpha] (0 hidden, 1 shown). */
@Composable
fun ClearButtonIcon(colors: FigmaColors, alpha: State<Float>) {
    Icon(
        Icons.Default.Close,
        contentDescription = null,
        modifier = Modifier.alpha(alpha.value),
        tint = colors.textPrimary,
    )
}
