/*
 * Composables for a horizontal swipe that reveals a stored page preview.
 * rememberGestureNavigationState builds one GestureNavigationState. GestureNavigationSheet reads
 * that state's signed offset on each composition: the sign picks a label, and the magnitude drives
 * the scrim, scale, corner radius and slide position. The label is used to look up an image key in
 * the app state, which previewBitmap resolves and WebPreview draws.
 */
package app.ui.compose

import android.graphics.Bitmap
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.browser.ImageKey
import browser.LocalImageRepository
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.browser.LocalAppState
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun rememberGestureNavigationState(
    onStartGestureNavigation: () -> Unit = {},
    onGestureNavigation: (Boolean) -> Unit = {},
    onResetGestureNavigation: () -> Unit = {}
): GestureNavigationState {
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val scope = rememberCoroutineScope()
    val flingSpec = rememberSplineBasedDecay<Float>()
    // There are no keys, so the width, scope, decay and all three callbacks are captured once. New
    // lambdas or a new screen width after rotation never reach the existing state.
    return remember {
        GestureNavigationState(screenWidth, scope, flingSpec, onStartGestureNavigation, onGestureNavigation, onResetGestureNavigation)
    }
}

@Composable
fun GestureNavigationSheet(
    title: String?,
    subtitle: String?,
    gestureNavigationState: GestureNavigationState,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // The sign gives the direction and the magnitude gives the progress. At zero nothing is drawn,
    // not even the scrim.
    val progress = abs(gestureNavigationState.offset)
    if (progress == 0f) return
    // Positive offsets show the title and negative ones the subtitle. A null label for that side
    // also draws nothing.
    val label = if (gestureNavigationState.offset > 0f) title else subtitle
    label ?: return

    var width = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    // Start position of the slide. For a positive offset it is negative, so the preview enters
    // from the left; otherwise it is positive and the preview enters from the right.
    if (gestureNavigationState.offset > 0f) {
        width = -width
    }
    val colors = LocalBrowserColors.current
    // The label is the key into the app state. An unknown label or a null previewLayer leaves
    // WebPreview showing only its background.
    val preview = LocalAppState.current.getState(label)?.previewLayer

    // Corner rounding and scale only change over the second half of the gesture.
    val fraction = (progress.coerceIn(0.5f, 1f) - 0.5f) / 0.5f
    // Example: progress 0.75 gives fraction 0.5, so the radius is 11 dp and the scale 0.975.
    // Progress at or below 0.5 keeps 22 dp and 0.95.
    val cornerRadius = lerp(22, 0, fraction)
    val scale = lerp(0.95f, 1f, fraction)
    // The scrim reaches full disabledOpacity at 30% progress; at progress 0.15 it is half of that.
    val scrimAlpha = lerp(0f, colors.disabledOpacity, (progress.coerceIn(0f, 0.3f) - 0f) / 0.3f)

    Box(Modifier.fillMaxSize().background(colors.scrim.copy(alpha = scrimAlpha)))

    val topOffset = -paddingValues.calculateTopPadding()
    // Read at placement time. Example: on a 400 px screen with a positive offset, progress 0.25
    // places the preview at -400 * 0.75 = -300, and progress 1 places it at 0.
    val slideOffset: Density.() -> IntOffset = remember(width, progress) {
        { IntOffset((width * (1f - progress)).roundToInt(), 0) }
    }
    WebPreview(
        preview,
        modifier
            .padding(paddingValues)
            .fillMaxSize()
            .scale(scale)
            .offset(slideOffset)
            .clip(RoundedCornerShape(cornerRadius.dp)),
        topOffset
    )
}

/**
 * The stored preview image of a tab ([preview] null or not stored yet: the bare background),
 * shifted by [topOffset] so that it lines up with the page under the top inset.
 */
@Composable
fun WebPreview(preview: ImageKey?, modifier: Modifier, topOffset: Dp) {
    val bitmap = previewBitmap(preview)
    Box(modifier.background(LocalBrowserColors.current.background)) {
        if (bitmap != null) {
            Image(
                bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().offset(y = topOffset),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/** The stored image of a tab's [preview] key, or null while there is none. */
@Composable
fun previewBitmap(preview: ImageKey?): Bitmap? {
    val repository = LocalImageRepository.current
    return if (preview != null && repository != null) {
        // Keyed on repository and key, so observe runs once per pair. The bitmap can still be null
        // until the repository has one.
        remember(repository, preview) { repository.observe(preview) }.collectAsState().value.bitmap
    } else {
        null
    }
}
