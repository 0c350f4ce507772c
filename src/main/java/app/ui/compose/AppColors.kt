package app.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The values are packed 0xAARRGGBB longs, as Color(Long) expects.
 */
object AppColors {
    val primaryColor = Color(4280156292L)
    val secondaryColor = Color(4286029816L)
    val tertiaryColor = Color(4294858102L)
}

/** The colours the settings pages take beside the palette: the Material scheme of the theme. */
@Composable
fun appColors(): ColorScheme = MaterialTheme.colorScheme

/** The accent of links and highlighted actions. */
val ColorScheme.accent: Color get() = primary

/** Secondary text: captions and supporting lines. */
val ColorScheme.secondaryText: Color get() = onSurfaceVariant
