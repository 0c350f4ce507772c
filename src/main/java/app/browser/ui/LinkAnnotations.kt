/*
 * Builds an underlined, clickable link annotation in the given colour and weight, whose tap hands
 * the supplied text to onBrowseForMe through BrowseForMeClickListener.
 */
package app.browser.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Every link built here shares the same fixed tag, so the callback can tell links apart only by
 * the text each carries.
 */
fun createLinkAnnotation(
    text: String,
    onBrowseForMe: (String) -> Unit,
    fontWeight: FontWeight,
    linkColor: Color,
): LinkAnnotation.Clickable =
    LinkAnnotation.Clickable(
        tag = "b4mLink",
        styles = TextLinkStyles(
            style = SpanStyle(
                color = linkColor,
                fontWeight = fontWeight,
                textDecoration = TextDecoration.Underline,
            ),
        ),
        linkInteractionListener = BrowseForMeClickListener(text, onBrowseForMe),
    )
