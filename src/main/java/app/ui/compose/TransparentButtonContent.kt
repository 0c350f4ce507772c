package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun RowScope.TransparentButtonContent(first: Any?, kind: Int) {
    when (kind) {
        0 -> {
            val colors = transparentButtonColors()
            val tint = transparentContentColor()
            @Suppress("UNCHECKED_CAST")
            bitmapStack(
                first as ArrayList<Any>,
                null,
                colors.a,
                tint
            )
        }
        else -> {
            // For any other kind, first holds colors and an empty stack is drawn with the theme
            // icon tint.
            val colors = first as U.e0_2
            bitmapStack(
                emptyList(),
                null,
                colors.a,
                appColors().iconTint
            )
        }
    }
}
