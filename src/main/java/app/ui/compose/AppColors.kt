package app.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * The values are packed 0xAARRGGBB longs, as Color(Long) expects.
 */
object AppColors {
    val primaryColor = Color(4280156292L)
    val secondaryColor = Color(4286029816L)
    val tertiaryColor = Color(4294858102L)
}
