/*
 * Constant palette data: the default picked color as a Long and the fixed list of swatch Colors.
 */
package app.picker

import androidx.compose.ui.graphics.Color

internal object PickerDefaults {
    /**
     * Kept as a Long, so PickerState and the swatch list each wrap it with Color(...). Changing it
     * changes both the initial state and swatch index 7.
     */
    val defaultColor: Long = 0xFF7EB7D5

    /**
     * Holds 36 entries in groups of 8, 19 and 9. Inserting entries before the default entry shifts
     * its index.
     */
    val swatches: List<Color> = listOf(
        Color(0xFFF2EAE3),
        Color(0xFFF29BBA),
        Color(0xFFA6719D),
        Color(0xFFF15E6B),
        Color(0xFFFF3B18),
        Color(0xFFF2D66D),
        Color(0xFF73E49C),

        Color(defaultColor),

        Color(0xFF666786),
        Color(0xFFFDFAFA),
        Color(0xFFFBE9F2),
        Color(0xFFEBD2EA),
        Color(0xFFF6CDD1),
        Color(0xFFF9E0D4),
        Color(0xFFFDF9E7),
        Color(0xFFE3FBEC),
        Color(0xFFE0F2FA),
        Color(0xFFC5C5E2),
        Color(0xFF4A3A57),
        Color(0xFF613855),
        Color(0xFF854444),
        Color(0xFFA76F47),
        Color(0xFFD1B46A),
        Color(0xFFCDCCA8),
        Color(0xFF84A885),
        Color(0xFF345F4A),
        Color(0xFF2C4468),

        Color(0xFFFFFFFF),
        Color(0xFFE5E5E5),
        Color(0xFFCCCCCC),
        Color(0xFFB2B2B2),
        Color(0xFF7F7F7F),
        Color(0xFF666666),
        Color(0xFF333333),
        Color(0xFF191919),
        Color(0xFF000000),
    )
}
