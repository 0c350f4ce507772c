/*
 * Builds the voice search overlay: a full-screen layer that fades and scales in while the speech
 * controller reports active listening. It has a backdrop that stops recognition on tap, a wave
 * driven by input volume, a looping Lottie loader, the current transcript and a centered action
 * button. VoiceToSearch reads the controller state as lifecycle-aware state, drives two 400 ms
 * animations from it and starts a haptic effect once it enters composition. The wave's vertical
 * position depends on the heights of the wave and the action button, which are measured after
 * layout and fed back through remembered state.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import service.LocalSpeechService as LocalSpeechController
import app.speech.SpeechStatus
import app.theme.MotionEasing
import app.util.noRippleClickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Shows an 80 by 44 dp elevated button, centered in its box and using the browser button colors,
 * with an icon and a content description from resources; no tap or long-press handling is attached
 * to it.
 */
@Composable
fun ActionButton(modifier: Modifier) {
    val colors = LocalBrowserColors.current
    Box(modifier = modifier) {
        LongClickButton(
            onClick = {},
            modifier = Modifier
                .scale(1f)
                .align(Alignment.Center)
                .size(80.dp, 44.dp),
            onLongClick = null,
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = colors.buttonContainer,
                contentColor = colors.buttonContent,
                disabledContainerColor = Color.Unspecified,
                disabledContentColor = Color.Unspecified
            )
        ) {
            Icon(
                painter = painterResource(2131165432),
                contentDescription = stringResource(2131689581),
                tint = colors.buttonContent
            )
        }
    }
}

/**
 * Plays a raw Lottie composition in an endless loop; until the composition has loaded, the
 * delegated state is null and nothing is drawn.
 */
@Composable
fun LoadingIndicator(modifier: Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131623940))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}

/**
 * Keeps the overlay composed while speech is active and while its exit animation is still running;
 * useBlurBackdrop chooses a blurred backdrop over a flat tinted one.
 */
@Composable
fun VoiceToSearch(
    useBlurBackdrop: Boolean,
    modifier: Modifier
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val colors = LocalBrowserColors.current
    val defaultMessage = stringResource(2131689799)
    val controller = LocalSpeechController.current
    val speechState = controller.state.collectAsStateWithLifecycle()

    // The constant key true keeps one haptic collector running for as long as this composable
    // stays in composition, rather than restarting it on each recomposition.
    LaunchedEffect(true) {
        VoiceToSearchEffect(view, speechState).run()
    }

    // Hearing, speaking and partial-transcript statuses count as active listening.
    val isActive = when (speechState.value.status) {
        SpeechStatus.Listening, SpeechStatus.Speaking, SpeechStatus.Partial -> true
        else -> false
    }
    // When listening starts, both animations begin at once; when it stops, they wait 400 ms and
    // then take another 400 ms, so the overlay stays visible for about 0.8 s before it is gone.
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (isActive) colors.overlayAlpha else 0f,
        animationSpec = tween(durationMillis = 400, delayMillis = if (isActive) 0 else 400),
        label = "BackgroundAlphaAnimation"
    )
    // startScale also sets the content alpha and the loader size: at 0.5 the loader is 60 dp
    // across and the overlay is half opaque.
    val startScale by animateFloatAsState(
        targetValue = if (isActive) 1f else 0f,
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = if (isActive) 0 else 400,
            easing = if (isActive) MotionEasing.enter else MotionEasing.exit
        ),
        label = "StartScaleAnimation"
    )
    // Returning once the exit animation reaches exactly 0 removes the overlay from composition, so
    // its clickable backdrop no longer catches taps.
    if (startScale == 0f) {
        return
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(startScale),
        contentAlignment = Alignment.Center
    ) {
        // Both backdrop variants call controller.stop on a tap without a ripple, so tapping
        // anywhere on the backdrop ends listening.
        if (useBlurBackdrop) {
            BlurredBackdrop(
                modifier = Modifier
                    .alpha(backgroundAlpha)
                    .noRippleClickable(controller::stop)
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalBrowserColors.current.overlayColor.copy(alpha = backgroundAlpha),
                        RectangleShape
                    )
                    .noRippleClickable(controller::stop)
            )
        }

        // The navigation bar's bottom inset, converted to dp, becomes bottom padding on the action
        // button, which keeps the button above the system bar.
        val bottomInset = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
        // Both heights start at 0 and are filled in by onGloballyPositioned after layout, so the
        // first layout uses 0 and the wave moves once the measured values arrive.
        var actionBarHeight by remember { mutableIntStateOf(0) }
        var waveHeight by remember { mutableIntStateOf(0) }

        // A volume of 0 to 1 maps linearly to a level of 0.005 to 0.05; for example, volume 0.5
        // gives 0.0275. The wave is pushed down by the button height minus half its own height, so
        // a 120 px button and a 40 px wave place it 100 px below the top.
        VoiceWave(
            scale = startScale,
            level = lerp(0.005f, 0.05f, speechState.value.volume),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .onGloballyPositioned { waveHeight = it.size.height }
                .offset(y = with(density) { (actionBarHeight - waveHeight / 2).toDp() })
        )

        // The loader, message and button stack upward from the bottom center, and the loader fades
        // together with the backdrop alpha.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            LoadingIndicator(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .size((startScale * 120).dp)
                    .alpha(backgroundAlpha)
            )
            val textStyle = MaterialTheme.typography.titleMedium
            val state = speechState.value
            // An error status hides the message, so the default prompt string is shown instead,
            // just as it is for a null message.
            val message = if (state.status != SpeechStatus.Error) state.message else null
            Text(
                text = message ?: defaultMessage,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp, vertical = 40.dp)
                    .alpha(0.7f),
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle
            )
            // Because the padding modifier comes before onGloballyPositioned, the measured height
            // excludes the bottom inset, and that height sets the wave offset.
            ActionButton(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = bottomInset)
                    .onGloballyPositioned { actionBarHeight = it.size.height }
            )
        }
    }
}
