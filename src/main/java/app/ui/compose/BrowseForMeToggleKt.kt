/*
 * Draws a two-position pill toggle for a search query and reports taps on it. BrowseForMeToggle
 * reads the query's state from the app state and hands the current and target engines, the scroll
 * progress and a click callback to BrowseForMeToggleInternal. The internal composable slides a
 * thumb over 400 ms between the left end (BROWSE_FOR_ME) and the right end, stretching it
 * mid-travel. It also animates the container colour and corner radius from a pressed flag that
 * browseForMeTogglePressHandler sets and clears. Scroll progress fades the whole control and turns
 * off presses unless it is exactly zero.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.browser.LocalAppState
import app.search3.SearchEngine
import kotlin.math.abs

@Composable
fun BrowseForMeToggle(query: String, scrollBehavior: DirectionalExitScrollBehavior) {
    val states = LocalAppState.current
    val web = states.observeState(query).collectAsState().value
    // When the state holds no toggle pair, the composable returns early and emits nothing.
    val toggle = web.browseForMeToggle ?: return
    val (current, target) = toggle
    val scrollProgress = scrollBehavior.progress()
    // Keyed on query and states so the lambda stays the same object between recompositions, and
    // pointerInput below restarts for a new lambda only when one of these changes.
    val onClick = remember(query, states) { { states.onBrowseForMeClick(query) } }
    BrowseForMeToggleInternal(
        current,
        target,
        scrollProgress,
        onClick
    )
}

@Composable
internal fun BrowseForMeToggleInternal(
    current: SearchEngine,
    target: SearchEngine,
    scrollProgress: Float,
    onClick: () -> Unit,
) {
    val colors = LocalBrowserColors.current
    val pressed = remember { mutableStateOf(false) }
    // Eases from 0 to 1 while the press handler holds the pressed flag, then back to 0 once it
    // clears the flag.
    val pressProgress by animateFloatAsState(if (pressed.value) 1f else 0f)

    val containerColor = lerp(colors.browseForMeToggleContainerDefault, colors.browseForMeToggleContainerPressed, pressProgress)
    // Runs from 24dp at rest to 12dp when fully pressed, so a pressProgress of 0.5 gives 18dp.
    val cornerRadius = lerp(restingCornerRadius, pressedCornerRadius, pressProgress)

    // Goes to 0 only for BROWSE_FOR_ME; any other engine, LOADING included, sends the thumb to the
    // right end at 1.
    val position = animateFloatAsState(
        if (current == SearchEngine.BROWSE_FOR_ME) 0f else 1f,
        animationSpec = tween(400),
        label = "animateState",
    )
    val iconTint = lerp(colors.browseForMeToggleGoogleUnselected, Color.White, position.value)
    val thumbColor = lerp(Color(0xFF8E39A3), Color(0xFF4285F4), position.value)
    // 0 while the thumb is mid-way, 1 at either end
    val colorChangeAlpha = (abs(position.value - 0.5f)) * 2
    // At either end the thumb is a 40dp circle. At position 0.25, colorChangeAlpha is 0.5, which
    // gives a 48dp by 36dp pill, and at the midpoint it is 56dp by 32dp.
    val thumbWidth = lerp(expandedSize, collapsedSize, colorChangeAlpha)
    val thumbHeight = lerp(minSize, collapsedSize, colorChangeAlpha)

    // Presses only react while the bar is fully shown
    val enabled = scrollProgress == 0f

    // A scrollProgress of 0.3 gives 0.7 opacity, and at 1 the control is fully transparent.
    val containerAlpha = 1f - scrollProgress
    Box(
        Modifier
            .alpha(containerAlpha)
            .clip(RoundedCornerShape(cornerRadius))
            .background(containerColor, RectangleShape)
            .pointerInput(onClick, enabled) {
                // Because pointerInput is keyed on enabled, the gesture loop restarts when
                // scrolling starts or stops, so the handler never keeps a stale enabled value.
                detectTapGestures(onPress = browseForMeTogglePressHandler(enabled, onClick, pressed))
            }
    ) {
        Box(
            Modifier.padding(spacing)
        ) {
            // The track is 80dp wide, two 40dp slots side by side. At position 1 the 40dp thumb
            // sits at x = 40dp, and a 32dp-tall thumb is moved down 4dp to centre it.
            val trackWidth = collapsedSize * 2
            Box(
                Modifier
                    .offset {
                        IntOffset(
                            ((trackWidth - thumbWidth) * position.value).roundToPx(),
                            ((collapsedSize - thumbHeight) / 2).roundToPx(),
                        )
                    }
                    .size(thumbWidth, thumbHeight)
                    .clip(RoundedCornerShape(thumbHeight))
                    .background(thumbColor, RectangleShape)
            )
            // The 16dp gap is split as 8dp of padding on each side, so each 24dp icon is centred
            // in its 40dp slot at 20dp and 60dp.
            val iconGap = collapsedSize - iconSize
            Row(
                Modifier
                    .padding(iconGap / 2)
                    .background(Color.Transparent, RectangleShape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(2131165438),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize, iconSize),
                )
                Spacer(Modifier.width(iconGap))
                // While either engine is LOADING, another icon is drawn in its place at 0.75
                // scale.
                if (current != SearchEngine.LOADING && target != SearchEngine.LOADING) {
                    Icon(
                        painter = painterResource(2131165320),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize, iconSize),
                        tint = iconTint,
                    )
                } else {
                    Icon(
                        painter = painterResource(2131165439),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize, iconSize).scale(0.75f),
                        tint = iconTint,
                    )
                }
            }
        }
    }
}

private val collapsedSize = 40.dp
private val expandedSize = 56.dp
private val minSize = 32.dp
private val spacing = 4.dp
private val iconSize = 24.dp
/**
 * 20dp + 4dp gives 24dp, which is half the container's 48dp height (40dp plus 4dp padding on each
 * side), so at rest the ends are fully round.
 */
private val restingCornerRadius = collapsedSize / 2 + spacing
private val pressedCornerRadius = restingCornerRadius / 2
