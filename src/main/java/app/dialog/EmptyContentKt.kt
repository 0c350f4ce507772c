/*
 * Shows an empty state: a full-width image and a centered sentence stacked in a full-screen
 * column, placed by flexible spacers. The sentence is joined from three string resources with its
 * middle part drawn in a separate font, and its color comes from the onboarding colors provided
 * through the composition.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.onboarding.OnboardingBottomBarText
import onboarding.OnboardingHost
import app.onboarding.OnboardingTextStyle

@Composable
fun EmptyState() {
    val onboardingColors = OnboardingHost.LocalOnboardingColors.current
    Column(
        modifier = Modifier.fillMaxSize(),)
    {
        // Spacer weights 1, 1 and 2 split the leftover height, so with 400 dp free there are 100
        // dp above the image, 100 dp between image and text and 200 dp below the text.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(2131165308),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.weight(1f))
        val part1 = stringResource(2131689688)
        val part2 = stringResource(2131689689)
        val part3 = stringResource(2131689687)

        // The middle part is set in its own font
        val sentence = buildAnnotatedString {
            append(part1)
            withStyle(style = SpanStyle(fontFamily = FontFamily(Font(2131230722)))) {
                append(part2)
            }
            append(part3)
        }
        OnboardingBottomBarText(text = sentence, style = OnboardingTextStyle.STYLE_2, color = onboardingColors
            .textBlue, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, )
        Spacer(modifier = Modifier.weight(2f))
    }
}
