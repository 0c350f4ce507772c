/*
 * Builds an ad-blocking onboarding step from two full-screen layouts: a heading above a framed
 * picture, and a toggle card in the bottom third. ProgressDialog reads the global Site from the
 * site repository and passes its blockAds flag as show to both, so the slide-in overlay and the
 * switch follow the stored value. It also owns one Animatable starting at 1 and runs
 * AdBlockStepAnimation on it once. ProgressBar turns that value into the card's offset, tilt and
 * gradient opacity, and writes switch changes back to the repository.
 */
package app.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.LocalBrowserColors
import app.sites.LocalSiteRepository
import app.sites.Site
import app.onboarding.OnboardingBottomBarText
import onboarding.OnboardingHost
import app.onboarding.OnboardingTextStyle

@Composable
fun ProgressDialog() {
    val siteViewModel = LocalSiteRepository.current
    // Until the repository emits, the Site given as initialValue supplies blockAds; collection
    // pauses while the lifecycle is below started.
    val global by siteViewModel.observeGlobal().collectAsStateWithLifecycle(initialValue = Site(""))
    val onBoarding = global.blockAds

    // Progress that drives the overlay fade, offset and tilt of the toggle card
    val progressBarAlpha = remember { Animatable(1f) }
    // Keyed on Unit, this starts once when the composable enters the composition, is not restarted
    // by recomposition and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        AdBlockStepAnimation(siteViewModel, progressBarAlpha)
    }
    AnimatedIcon(show = onBoarding)
    // Reading progressBarAlpha.value here recomposes ProgressDialog on each animation frame,
    // passing the new value down.
    ProgressBar(show = onBoarding, alpha = progressBarAlpha.value)
}


@Composable
fun AnimatedIcon(show: Boolean) {
    val colors = OnboardingHost.LocalOnboardingColors.current
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f)) {
            // Weights 2 and 1 leave two thirds of the free space above the heading and one third
            // below it.
            Spacer(modifier = Modifier.weight(2f))
            OnboardingBottomBarText(
                text = stringResource(2131689686),
                style = OnboardingTextStyle.STYLE_3,
                color = colors.textBlue,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        // The framed box is measured before the weighted column above it, so it takes 65% of the
        // height and 85% of the width and the heading column gets the remaining 35%.
        val ano = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(0.85f).fillMaxHeight(0.65f)

                Box(
                    modifier = ano
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .background(Color.Transparent),
                ) {
                    // FillWidth scales the picture to the padded width and pins it to the top, so
                    // any height beyond the box is cut off at the bottom.
                    Image(
                        painter = painterResource(2131165463),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                            .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth,
                    )

                    // Overlay that slides in from the start edge while shown
                    androidx.compose.animation.AnimatedVisibility(
                        visible = show,
                        enter = expandHorizontally(animationSpec = tween(600), expandFrom = Alignment.Start),
                        exit = shrinkHorizontally(animationSpec = tween(600), shrinkTowards = Alignment.Start)
                    ) {
                        // While show is true this grows from zero width at the start edge to the
                        // full box over 600 ms, and shrinks back toward the start edge when show
                        // turns false.
                        Spacer(modifier = Modifier.fillMaxSize())
                    }
                }
    }
}


@Composable
fun ProgressBar(show: Boolean, alpha: Float) {
    val onboardingColors = OnboardingHost.LocalOnboardingColors.current
    val colors = LocalBrowserColors.current
    val siteViewModel = LocalSiteRepository.current

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Weights 2 and 1 leave the top two thirds empty and give the card area the bottom third.
        Spacer(modifier = Modifier.weight(2f))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            // Gradient overlay that fades out as the progress grows
            Box(
                modifier = Modifier.fillMaxSize().alpha(1f - alpha).background(
                    Brush.verticalGradient(
                        listOf(
                            onboardingColors.gradientAdBlock.copy(alpha = 0f),
                            onboardingColors.gradientAdBlock.copy(alpha = 0.8f),
                        )
                    )
                )
            )

                // Offset and tilt scale with alpha: at 1 the card sits 100 dp lower, turned -5
                // degrees, with the gradient invisible; at 0.5 it is 50 dp lower, turned -2.5
                // degrees, with the gradient at half opacity; at 0 it rests upright with the
                // gradient fully shown.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .offset(y = (100 * alpha).dp)
                        .rotate(-5f * alpha)
                        .background(colors.cardBackground, RoundedCornerShape(8))
                        .clickable {
                            // Each tap builds an action from the repository and the current show
                            // value and runs it at once.
                            AdBlockToggleAction(siteViewModel, show)()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(2131165465),
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                    )
                    Text(
                        text = stringResource(2131689685),
                        color = onboardingColors.textBlack,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The switch is controlled: it reflects show, so after onCheckedChange stores
                    // a value it moves only once the parent passes the new show back.
                    Switch(
                        checked = show,
                        onCheckedChange = { siteViewModel.updateGlobal(blockAds = it) },
                        modifier = Modifier.padding(16.dp),
                        enabled = true,
                        colors = colors.switchColors(),
                    )
                }
        }
    }
}
