/*
 * Renders footer text through two overloads, one taking a plain String and one taking an
 * AnnotatedString, with identical styling. Size, letter spacing and line height come from
 * OnboardingTextStyle; weight is always normal, and both build their font family from the same
 * fixed font resource.
 */
package app.onboarding

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun OnboardingBottomBarText(
    text: String,
    style: OnboardingTextStyle,
    color: Color,
    modifier: Modifier,
    textAlign: TextAlign?,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = style.fontSize,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(2131230721)),
    letterSpacing = style.letterSpacing,
    textAlign = textAlign,
    lineHeight = style.lineHeight,
)

/**
 * Span styles inside the AnnotatedString apply on top of these base settings.
 */
@Composable
fun OnboardingBottomBarText(
    text: AnnotatedString,
    style: OnboardingTextStyle,
    color: Color,
    modifier: Modifier,
    textAlign: TextAlign?,
) = Text(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = style.fontSize,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(2131230721)),
    letterSpacing = style.letterSpacing,
    textAlign = textAlign,
    lineHeight = style.lineHeight,
)
