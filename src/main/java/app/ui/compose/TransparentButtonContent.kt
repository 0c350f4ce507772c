package app.ui.compose

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Color
import app.browser.ImageKey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun RowScope.TransparentButtonContent(first: Any?, kind: Int) {
    when (kind) {
        0 -> {
            val colors = transparentButtonColors()
            val tint = transparentContentColor()
            @Suppress("UNCHECKED_CAST")
            BitmapStack(
                first as ArrayList<ImageKey?>,
                null,
                colors.containerColor,
                tint
            )
        }
        else -> {
            // For any other kind, first holds colors and an empty stack is drawn with the theme
            // icon tint.
            val colors = first as ButtonColors
            BitmapStack(
                emptyList(),
                null,
                colors.containerColor,
                appColors().iconTint
            )
        }
    }
}

/** The colours of a button drawn without a container: transparent, with the palette's text colour. */
@Composable
fun transparentButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = transparentContentColor())

/** The content colour of a transparent button: the palette's primary text colour. */
@Composable
fun transparentContentColor(): Color = LocalBrowserColors.current.textPrimary
