/*
 * Holds one set of theme settings as an immutable value and derives a drawing strength and a
 * display color from it. The display color is the Material You primary when dynamic colors apply,
 * and the picked color otherwise.
 */
package app.picker

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.util.lerp

@Immutable
data class ArcTheme(
    val picked: Color,
    val dynamic: Boolean,
    val lightDark: LightDark,
    val intensity: Float,
    val overlay: PatternStyle,
    val noise: Float,
) {
    /**
     * Maps intensity onto 0.2..0.75 without clamping. For example, intensity 0 gives 0.2,
     * intensity 0.5 gives 0.475 and intensity 1 gives 0.75.
     */
    val strength = lerp(0.2f, 0.75f, intensity)

    init {
        minOf(0.5f, strength)
        Color.Gray.copy(alpha = noise * 0.1f)
    }

    /**
     * Uses picked whenever dynamicColorScheme returns null, for example below API 31 or when
     * dynamic is false.
     */
    @Composable
    fun resolveColor(): Color = dynamicColorScheme()?.primary ?: picked

    // Material You scheme on API 31+ when dynamic colors are enabled, otherwise null.
    @Composable
    fun dynamicColorScheme(): ColorScheme? = if (Build.VERSION.SDK_INT >= 31 && dynamic) {
        if (lightDark.isDarkTheme()) {
            dynamicDarkColorScheme(context = LocalContext.current)
        } else {
            dynamicLightColorScheme(context = LocalContext.current)
        }
    } else {
        null
    }
}
