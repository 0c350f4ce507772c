package app.picker

import q0.Color

/**
 * Fixed palette for the picker. Every entry goes through the same q0.B_2.d call as defaultColor,
 * so the default compares equal to its swatch.
 */
internal object PickerDefaults {
    /**
     * Shared by PickerState.defaultState and the swatch list, so the initial pick is always one of
     * the swatches.
     */
    val defaultColor: Long = q0.B_2.d(0xFF7EB7D5)

    /**
     * defaultColor sits eighth and is referenced by value rather than repeated as a literal.
     */
    val swatches: List<Color> = listOf(
        Color(q0.B_2.d(0xFFF2EAE3)),
        Color(q0.B_2.d(0xFFF29BBA)),
        Color(q0.B_2.d(0xFFA6719D)),
        Color(q0.B_2.d(0xFFF15E6B)),
        Color(q0.B_2.d(0xFFFF3B18)),
        Color(q0.B_2.d(0xFFF2D66D)),
        Color(q0.B_2.d(0xFF73E49C)),

        Color(defaultColor),

        Color(q0.B_2.d(0xFF666786)),
        Color(q0.B_2.d(0xFFFDFAFA)),
        Color(q0.B_2.d(0xFFFBE9F2)),
        Color(q0.B_2.d(0xFFEBD2EA)),
        Color(q0.B_2.d(0xFFF6CDD1)),
        Color(q0.B_2.d(0xFFF9E0D4)),
        Color(q0.B_2.d(0xFFFDF9E7)),
        Color(q0.B_2.d(0xFFE3FBEC)),
        Color(q0.B_2.d(0xFFE0F2FA)),
        Color(q0.B_2.d(0xFFC5C5E2)),
        Color(q0.B_2.d(0xFF4A3A57)),
        Color(q0.B_2.d(0xFF613855)),
        Color(q0.B_2.d(0xFF854444)),
        Color(q0.B_2.d(0xFFA76F47)),
        Color(q0.B_2.d(0xFFD1B46A)),
        Color(q0.B_2.d(0xFFCDCCA8)),
        Color(q0.B_2.d(0xFF84A885)),
        Color(q0.B_2.d(0xFF345F4A)),
        Color(q0.B_2.d(0xFF2C4468)),

        Color(q0.B_2.d(0xFFFFFFFF)),
        Color(q0.B_2.d(0xFFE5E5E5)),
        Color(q0.B_2.d(0xFFCCCCCC)),
        Color(q0.B_2.d(0xFFB2B2B2)),
        Color(q0.B_2.d(0xFF7F7F7F)),
        Color(q0.B_2.d(0xFF666666)),
        Color(q0.B_2.d(0xFF333333)),
        Color(q0.B_2.d(0xFF191919)),
        Color(q0.B_2.d(0xFF000000)),
    )
}
