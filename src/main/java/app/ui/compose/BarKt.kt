/*
 * Builds the browser's bottom bar in Compose. BrowserBottomBar looks up the current tab's state by
 * id and stacks a sync and settings row, a library and chrome row that slides with progressValue,
 * a centred search button and an optional loading bar. The bar sits inside a scroll-driven layout
 * and a horizontal draggable, and on release the draggable passes a fling target to the gesture
 * navigation state to settle. The rows and the search button use the same 80 by 44 dp button size
 * and fade as the scroll behaviour's progress grows. IconButton is the transparent, unpadded
 * Material button that both rows use.
 */
@file:JvmName("BarKt")

package app.ui.compose

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import company.thebrowser.arc.R
import app.browser.LocalAppState
import app.browser.LocalTrackerRepository
import screens.AppTheme
import app.ui.util.rememberTapFeedback
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlinx.coroutines.launch

/**
 * Fills a band of `height` pixels at the top of its box, because drawBehind sizes are in pixels
 * and BrowserBottomBar passes offsetPx. When the height is exactly 0 it draws a hairline
 * HorizontalDivider instead, so a fully slid-in row still has a separator line.
 */
@Composable
fun Divider(height: Float, modifier: Modifier) {
    val color = dividerColor(6)
    AppTheme.colors()

    Box(
        modifier = modifier.drawBehind {
            drawRect(color = color, size = Size(size.width, height))
        },
    ) {
        if (height == 0f) {
            HorizontalDivider(color = Color(0x19000000))
        }
    }
}

@Composable
fun SearchButton(onOpenSearch: () -> Unit, modifier: Modifier) {
    val view = LocalView.current
    val trackerRepository = LocalTrackerRepository.current

    val scale = remember { Animatable(1f) }

    // The key `true` never changes, so this collector starts once and runs for as long as the
    // button stays composed. Each tracker update pulses the button: animateTo suspends until it
    // finishes, so the grow to 1.2 completes before the shrink back to 1 starts.
    LaunchedEffect(true) {
        trackerRepository.observeUpdates().collect {
            scale.animateTo(1.2f)
            scale.animateTo(1f)
        }
    }
    val feedback = rememberTapFeedback()

    Box(modifier = modifier) {
        val colors = searchButtonColors(6)
        val border = BorderStroke(1.dp, searchBorderColor(6))
        OutlinedBarButton(
            {
                // Haptic feedback fires before the callback, so the tap is felt even if opening
                // search is slow.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                onOpenSearch()
            },
            Modifier
                .scale(scale.value)
                .align(Alignment.Center)
                .size(width = 80.dp, height = 44.dp),
            feedback,
            colors = colors,
            border = border,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.action_open_search),
            )
        }
    }
}

@Composable
fun LibraryAndChromeRow(
    list: List<String>,
    showRecents: Boolean,
    onOpenLibrary: () -> Unit,
    onOpenChrome: () -> Unit,
    modifier: Modifier,
) {
    val appState = LocalAppState.current

    // Each id maps to one entry: the tab's preview, drawn in the library button's stack.
    val previews = list.map { appState.getState(it)?.previewLayer }

    // The two buttons each take a third of the width, pinned to the start and end edges. This
    // leaves the middle third for the search button, which BrowserBottomBar draws over the same
    // area.
    Box(modifier = modifier) {
        Box(modifier = Modifier.fillMaxWidth(1f / 3f).align(Alignment.CenterStart)) {
            IconButton(
                onClick = onOpenLibrary,
                colors = rowButtonColors(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 80.dp, height = 44.dp),
            ) {
                // The library button shows the preview list built above in place of an icon.
                TransparentButtonContent(previews, 0)
            }
        }
        Box(modifier = Modifier.fillMaxWidth(1f / 3f).align(Alignment.CenterEnd)) {
            IconButton(
                onClick = onOpenChrome,
                colors = rowButtonColors(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 80.dp, height = 44.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_chrome),
                    contentDescription = null,
                )
            }
            // The tabs badge appears only when showRecents is false, meaning a tab is open and it
            // is not secure. It sits at the top centre of the right third, shifted 20 dp to the
            // right.
            if (!showRecents) {
                Icon(
                    painter = painterResource(R.drawable.ic_tabs),
                    contentDescription = stringResource(R.string.menu_tab_tabs),
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .align(Alignment.TopCenter)
                        .offset(x = 20.dp),
                )
            }
        }
    }
}

@Composable
fun BrowserBottomBar(
    id: String?,
    progressValue: Float,
    list: List<String>,
    modifier: Modifier = Modifier,
    scrollBehavior: BottomAppBarScrollBehavior = DirectionalExitScrollBehavior(null),
    gestureState: GestureNavigationState = rememberGestureNavigationState(),
    onOpenSearch: () -> Unit = {},
    onOpenLibrary: () -> Unit = {},
    onOpenChrome: () -> Unit = {},
    openSettings: () -> Unit = {},
    openSync: () -> Unit = {},
) {
    val density = LocalDensity.current
    val appState = LocalAppState.current
    // The tab is observed only when an id is given. collectAsStateWithLifecycle keeps the value in
    // step with the app state while the lifecycle is active.
    val tab = if (id == null) {
        null
    } else {
        appState.observeState(id).collectAsStateWithLifecycle().value
    }

    val progress = tab?.progress
    // Equivalent to `tab == null || tab.secure`.
    val showRecents = !(tab != null && !tab.secure)

    // getBottom returns pixels, so the result is converted to dp for the padding arithmetic below.
    val navigationBarBottom = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
    val buttonHeight = 44.dp
    val topPadding = 12.dp
    // the navigation bar inset counts towards the bottom padding
    val bottomPadding = (topPadding - navigationBarBottom).coerceAtLeast(0.dp)
    // With topPadding at 12 dp, the height works out to max(68 dp, 56 dp + inset). For example, a
    // 0 dp inset gives 44 + 12 + 12 + 0 = 68 dp, an 8 dp inset gives 44 + 12 + 4 + 8 = 68 dp, and
    // a 48 dp inset gives 44 + 12 + 0 + 48 = 104 dp.
    val barHeight = buttonHeight + topPadding + bottomPadding + navigationBarBottom

    // With no tab, the bar is reported as not collapsible.
    val collapsible = tab?.collapsible == true

    // A new drag cancels any running settle job so it continues from the current offset. On
    // release, the decay predicts where the fling would end from the position and the velocity
    // divided by velocityScale. Only a target beyond threshold settles toward its sign; otherwise
    // it settles to 0.
    // The bar's height shrinks to the navigation bar's as it collapses on scroll.
    ScrollableTopBarContent(
        collapsible,
        barHeight.value,
        navigationBarBottom.value,
        modifier.layout(ScrollBehaviorLayout(scrollBehavior, navigationBarBottom.value, barHeight.value)).draggable(
            state = rememberDraggableState { delta -> gestureState.drag(delta) },
            orientation = Orientation.Horizontal,
            enabled = gestureState.enabled,
            onDragStarted = {
                gestureState.gestureJob?.cancel()
                gestureState.gestureJob = null
                gestureState.onDragStart()
            },
            onDragStopped = { velocity ->
                val position = gestureState.offset
                val scaledVelocity = velocity / gestureState.velocityScale
                val target = gestureState.decay.calculateTargetValue(position, scaledVelocity)
                val direction = if (abs(target) > gestureState.dismissThreshold) sign(target) else 0f
                gestureState.gestureJob = gestureState.scope.launch {
                    // As an example, if the threshold is 200 and the decay predicts a target of
                    // 300, the direction is 1. A predicted target of -150 gives a direction of 0.
                    gestureState.settle(direction)
                }
            },
        ),
        scrollBehavior,
    ) {
        // lerp does not clamp its fraction here. A progressValue of 0.2 gives 0.4, and the value
        // reaches 0 at one third. The alpha below takes whichever is smaller, this value or the
        // scroll-based opacity.
        val fadeOut = lerp(1f, 0f, progressValue * 3)
        SyncSettingsRow(
            openSync,
            openSettings,
            Modifier
                .alpha(min(1 - scrollBehavior.progress(), fadeOut))
                .padding(top = topPadding, bottom = bottomPadding)
                .fillMaxWidth()
                .background(Color.Transparent, RectangleShape)
                .windowInsetsPadding(WindowInsets.navigationBars),
        )
        // The fraction is squared, so the slide starts slowly. With a 68 dp bar and progressValue
        // 0.5, the fraction is 0.25 and the offset is 51 dp, converted to pixels. At progressValue
        // 0 the row is pushed down a full bar height, and at 1 it rests at 0.
        val offsetPx = with(LocalDensity.current) {
            lerp(barHeight, 0.dp, progressValue * progressValue).toPx()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(0, offsetPx.roundToInt()) },
        ) {
            // The Divider gets the same pixel offset as its band height. The band therefore
            // shrinks to a hairline just as the row reaches its resting position.
            Divider(
                offsetPx,
                Modifier
                    .fillMaxWidth()
                    .height(barHeight),
            )
            // Opacity is 1 - progress: fully opaque at scroll progress 0 and transparent at 1. The
            // padding and insets match the sync row, so both rows line up vertically.
            LibraryAndChromeRow(
                list,
                showRecents,
                onOpenLibrary,
                onOpenChrome,
                Modifier
                    .alpha(1 - scrollBehavior.progress())
                    .fillMaxWidth()
                    .padding(top = topPadding, bottom = bottomPadding)
                    .windowInsetsPadding(WindowInsets.navigationBars),
            )
        }
        // The search button gets the same top and bottom padding as the rows but no navigation-bar
        // inset padding.
        SearchButton(
            onOpenSearch,
            Modifier
                .alpha(1 - scrollBehavior.progress())
                .fillMaxWidth()
                .padding(top = topPadding, bottom = bottomPadding),
        )
        // The loading bar is shown only while the tab reports a non-null progress. It does not
        // appear when there is no tab.
        if (progress != null) {
            LoadingBar(
                progress,
                Modifier
                    .fillMaxWidth()
                    .height(3.dp),
            )
        }
    }
}

@Composable
fun SyncSettingsRow(openSync: () -> Unit, openSettings: () -> Unit, modifier: Modifier) {
    // Mirrors LibraryAndChromeRow's layout, with sync in the start third and settings in the end
    // third. Both use syncButtonColors.
    Box(modifier = modifier) {
        Box(modifier = Modifier.fillMaxWidth(1f / 3f).align(Alignment.CenterStart)) {
            IconButton(
                onClick = openSync,
                colors = syncButtonColors(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 80.dp, height = 44.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_sync_pause),
                    contentDescription = stringResource(R.string.pref_category_title_sync),
                )
            }
        }
        Box(modifier = Modifier.fillMaxWidth(1f / 3f).align(Alignment.CenterEnd)) {
            IconButton(
                onClick = openSettings,
                colors = syncButtonColors(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 80.dp, height = 44.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_settings),
                    contentDescription = stringResource(R.string.title_settings),
                )
            }
        }
    }
}

/**
 * Only the container colours are forced to transparent, both enabled and disabled. Content colours
 * still come from the caller's ButtonColors. Zero content padding lets the icon fill the size the
 * caller's modifier sets.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors.copy(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(0.dp),
        content = content,
    )
}
