/*
 * Draws a chrome-styled icon button using the chrome button colours and icon, and calls onClick
 * when it is tapped.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.search2.SearchAction

@Composable
fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    onClick: SearchAction
) {
    val colors = chromeButtonColors()
    ChromeIconButton(
        onClick,
        colors,
        content = { ChromeButtonIcon() }
    )
}
