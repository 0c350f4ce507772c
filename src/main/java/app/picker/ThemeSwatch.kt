/*
 * Draws a theme preview on a canvas. It builds a tiled brush from the overlay's image and scales
 * that brush's opacity by noise. It then hands the brush, the opacity and the resolved color to
 * OverlayDrawer.
 */
package app.picker

import android.graphics.BitmapShader
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toAndroidTileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.util.lerp

@Composable
fun ThemeSwatch(theme: ArcTheme, modifier: Modifier) {
    val overlay = theme.overlay
    // With a scale of 0.4, noise 0 gives opacity 0, noise 0.5 gives 0.2 and noise 1 gives 0.4.
    val opacity = lerp(0f, overlay.scale, theme.noise)
    val mode = theme.lightDark
    val tintBrush = if (overlay == PatternStyle.None) {
        null
    } else {
        val context = LocalContext.current
        // Keyed on overlay, so the bitmap is loaded and wrapped once per pattern, repeating on
        // both axes.
        remember(overlay) {
            val resources = context.resources
            val bitmap = ImageBitmap.imageResource(resources, overlay.resId)
            ShaderBrush(
                BitmapShader(
                    bitmap.asAndroidBitmap(),
                    TileMode.Repeated.toAndroidTileMode(),
                    TileMode.Repeated.toAndroidTileMode(),
                ),
            )
        }
    }
    val darkTheme = mode.isDarkTheme()
    val argb = theme.resolveColor()
    val radius = theme.strength
    // OverlayDrawer takes these arguments by position. darkTheme sets filled, argb sets the second
    // layer's color, radius sets that layer's alpha and opacity sets the pattern's alpha.
    val drawer = remember(darkTheme, argb, radius, tintBrush, opacity) {
        OverlayDrawer(darkTheme, argb, radius, tintBrush, opacity)
    }
    Canvas(modifier = modifier, onDraw = drawer)
}
