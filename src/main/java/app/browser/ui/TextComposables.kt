package app.browser.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.LocalBrowserColors

/** The text styles of the browser's forms and pages, from the largest down. */
enum class TextStyleType {
    /** A form's or page's title. */
    STYLE_1,
    /** A section heading. */
    STYLE_2,
    /** Body text. */
    STYLE_3,
    /** Small print under a field or a row. */
    STYLE_4,
}

@Composable
private fun TextStyleType.textStyle(): TextStyle =
    when (this) {
        TextStyleType.STYLE_1 -> MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold)
        TextStyleType.STYLE_2 -> MaterialTheme.typography.titleMedium
        TextStyleType.STYLE_3 -> MaterialTheme.typography.bodyLarge
        TextStyleType.STYLE_4 -> MaterialTheme.typography.bodySmall
    }

/** [text] in the given [style] and [color]. */
@Composable
fun StyledText(
    text: String,
    style: TextStyleType,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(text, modifier, color = color, textAlign = textAlign, style = style.textStyle())
}

/**
 * The title line of a loading or results page: in the primary text colour when [highEmphasis],
 * else in the secondary one.
 */
@Composable
fun showTitleText(text: String, highEmphasis: Boolean, modifier: Modifier? = null) {
    val colors = LocalBrowserColors.current
    StyledText(
        text,
        TextStyleType.STYLE_1,
        if (highEmphasis) colors.textPrimary else colors.textSecondary,
        modifier ?: Modifier,
    )
}
