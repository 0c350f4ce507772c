package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.browser.LocalAppState
import app.search2.ArcCallbacks
import app.search2.LibraryView
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The library: the open tabs as a row of cards, each with its page's title and address. Tapping
 * a card opens it (selected, then the core moves to the browser); flinging a card up or down
 * past a quarter of its height closes the tab.
 */
@Composable
fun LibraryCards(library: LibraryView, padding: PaddingValues, callbacks: ArcCallbacks) {
    LazyRow(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(library.cards, key = { it }) { id ->
            LibraryCard(id, id == library.selected, callbacks)
        }
    }
}

@Composable
private fun LibraryCard(id: String, selected: Boolean, callbacks: ArcCallbacks) {
    val colors = LocalBrowserColors.current
    val appState = LocalAppState.current
    val tab = remember(appState, id) { runCatching { appState.getState(id) }.getOrNull() }
    val offset = remember(id) { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val dismissDistance = with(LocalDensity.current) { 120.dp.toPx() }
    Box(
        Modifier
            .width(260.dp)
            .fillMaxHeight(0.8f)
            .offset { IntOffset(0, offset.value.roundToInt()) }
            .alpha(1f - (abs(offset.value) / (dismissDistance * 2)).coerceAtMost(0.8f))
            .draggable(
                rememberDraggableState { delta -> scope.launch { offset.snapTo(offset.value + delta) } },
                Orientation.Vertical,
                onDragStopped = {
                    if (abs(offset.value) > dismissDistance) {
                        callbacks.onDeletedCard(id)
                    } else {
                        offset.animateTo(0f)
                    }
                },
            )
            .clip(RoundedCornerShape(24.dp))
            .background(if (selected) colors.primaryContainer else colors.cardBackground)
            .clickable {
                callbacks.onSelectedCard(id)
                callbacks.onScrolledAfterSelected()
            }
            .semantics { contentDescription = "Tab ${tab?.title ?: id}" },
    ) {
        Column(Modifier.padding(20.dp)) {
            Text(
                tab?.title?.ifEmpty { null } ?: tab?.url ?: id,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            if (tab != null) {
                Text(
                    tab.url,
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
