package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.picker.ArcTheme

/** Width of the border drawn around the colour wheel and its knob. */
val KnobBorderWidth: Dp = 2.dp

/**
 * The picker's colour scheme follows the theme being picked: its dynamic scheme where there is
 * one, else a light or dark scheme with the picked colour as primary.
 */
@Composable
fun PickerTheme(style: ArcTheme, content: @Composable () -> Unit) {
    val dark = style.lightDark.isDarkTheme()
    val scheme = style.dynamicColorScheme()
        ?: if (dark) darkColorScheme(primary = style.picked) else lightColorScheme(primary = style.picked)
    MaterialTheme(colorScheme = scheme, content = content)
}

@Composable
fun appColorScheme(): ColorScheme = MaterialTheme.colorScheme

@Composable
fun knobBorderColor(): Color = appColorScheme().onSurface

@Composable
fun PickerButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick = onClick, modifier = modifier, colors = colors, content = content)
