/*
 * Builds the welcome header: showTitle stacks the launcher icon, a headline and an info paragraph
 * in a horizontally centred column, and weighted spacers share out the spare height. showAppIcon
 * draws the launcher icon as a bitmap when it resolves to an AdaptiveIconDrawable and a solid
 * backdrop otherwise, then centres a bordered label image on top. Text colours come from the
 * current OnboardingHost.LocalOnboardingColors value.
 */
package app.dialog

import android.graphics.drawable.AdaptiveIconDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.layer.translationYModifier
import app.onboarding.OnboardingTextStyle
import app.onboarding.OnboardingBottomBarText
import company.thebrowser.arc.R
import onboarding.OnboardingHost

@Composable
fun showAppIcon() {
    val ctx = LocalContext.current
    val theme = ctx.theme
    // Keyed on the theme, so the icon is looked up again only when the context theme changes; any
    // drawable that is not an AdaptiveIconDrawable becomes null and selects the backdrop branch
    // below.
    val adaptiveIcon = remember(theme) {
        val iconDrawable = ResourcesCompat.getDrawable(ctx.resources, R.mipmap.ic_launcher, ctx.theme)
        if (iconDrawable is AdaptiveIconDrawable) {
            iconDrawable
        } else {
            null
        }
    }
    // Fixed 160dp square, shifted vertically by translationYModifier with -8.5f. Children are
    // centred, and later children draw over earlier ones.
    Box(
        modifier = Modifier
            .size(size = 160.dp)
            .translationYModifier(y = -8.5f),
        contentAlignment = Alignment.Center
    ) {
        if (adaptiveIcon == null) {
            // Plain backdrop when the launcher icon isn't adaptive
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color(0xFF2404AA),
                        shape = RectangleShape
                    )
            )
        } else {
            // toBitmap renders the adaptive icon at its intrinsic size, and fillMaxSize scales the
            // bitmap to the 160dp box.
            Image(
                painter = BitmapPainter(adaptiveIcon.toBitmap().asImageBitmap()),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Drawn after the icon or backdrop, so this 120dp border sits centred on top of it.
        Image(
            painter = painterResource(R.drawable.ic_wallet_label_border),
            contentDescription = null,
            modifier = Modifier.size(size = 120.dp)
        )
    }
}

@Composable
fun showTitle() {
    val colorScheme = OnboardingHost.LocalOnboardingColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spacer weights split leftover height 2.5 : 1 : 2.5 between the top, the gap under
        // the icon and the bottom. For example, 600dp to spare gives 250dp, 100dp and 250dp.
        Spacer(modifier = Modifier.weight(2.5f))
        showAppIcon()
        Spacer(modifier = Modifier.weight(1f))
        OnboardingBottomBarText(
            text = stringResource(R.string.welcome_1),
            style = OnboardingTextStyle.STYLE_1,
            color = colorScheme.textBlue,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // Horizontal padding of 64dp narrows the paragraph under the full-width headline, and top
        // padding of 20dp separates the two.
        Text(
            text = stringResource(R.string.welcome_info),
            modifier = Modifier.fillMaxWidth().padding(start = 64.dp, top = 20.dp, end = 64.dp, bottom = 0.dp),
            color = colorScheme.textBlack,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(2.5f))
    }
}
