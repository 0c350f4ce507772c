/*
 * Carries everything one footer button needs: label, text style, colours and the click handler the
 * bar invokes.
 */
package app.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class OnboardingBottomBarActionButton(
    val text: String,
    val style: TextStyle,
    val textColor: Color,
    val backgroundColor: Color,
    val onClicked: () -> Unit
)
