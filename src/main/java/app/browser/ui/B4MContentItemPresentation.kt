package app.browser.ui

import androidx.compose.ui.text.AnnotatedString

/**
 * Content item presentation.
 */
data class B4MContentItemPresentation(
    val emoji: String,
    val body: AnnotatedString
)
