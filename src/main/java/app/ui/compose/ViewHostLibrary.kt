/*
 * Lays out the library as a horizontally scrolling row of tab cards and connects the row to the
 * core through callbacks. LibraryCards owns the shared list state, the tracking of the centred
 * card and a single LibraryToBrowser. Every card reads that object's progress for its scale, and a
 * tap animates the progress to 1 and then emits the card's id on a shared flow handed to
 * AwaitBrowseEffect. Each LibraryCard keeps its own vertical swipe total plus offset and width
 * animations. It passes the end of a drag, with its fling velocity and threshold, to
 * LibraryCardSwipeAnimation.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.rememberSplineBasedDecay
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.browser.LocalAppState
import app.search2.ArcCallbacks
import app.search2.LibraryView
import company.thebrowser.arc.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Each card's width is this scaled by its size animation, and half of it in pixels is the scroll
 * tick distance.
 */
private val CardWidth = 260.dp

/**
 * The library: the open tabs as a row of cards, each with its page's title and address. The card
 * at the row's centre is reported as hovered; a tapped card grows to the browser and is selected,
 * and a selected card is scrolled to before the core moves to the browser. A card flung up is
 * closed (archived); one pulled down past half its width opens. Back returns to the most recent
 * tab, and "Close all" closes every card.
 */
@Composable
fun LibraryCards(library: LibraryView, padding: PaddingValues, callbacks: ArcCallbacks, navController: NavHostController) {
    val listState = rememberLazyListState()
    // derivedStateOf lets readers recompose only when the centred index changes, not on every
    // scrolled pixel.
    val centred = remember(listState) { derivedStateOf { centredCard(listState) } }
    // A new centred index or card list cancels the running selection coroutine and starts another.
    LaunchedEffect(centred.value, library.cards) {
        LibrarySelectionCoroutine({ callbacks.onHoverCard(it) }, library.cards, centred)(this)
    }
    val selected = library.selected
    LaunchedEffect(selected) {
        if (selected != null) {
            // This runs again for each newly selected id. A null selection does nothing.
            LibraryScrollCoroutine(library.cards, selected, listState, { callbacks.onScrolledAfterSelected() }, centred).run()
        }
    }
    // A tick each time the row scrolls a card past its centre.
    val view = LocalView.current
    // The half-card distance in pixels: for example 130dp at density 2 gives 260px.
    val halfCard = with(LocalDensity.current) { (CardWidth / 2).toPx() }
    LaunchedEffect(listState, halfCard, view) { ViewShowCoroutine(listState, halfCard, view).run() }
    // It is remembered without keys, so one instance lasts across recompositions and every card
    // shares its progress.
    val browser = remember { LibraryToBrowser(onWillBrowse = { callbacks.onSelectedCard(it) }) }
    // No replay. The one buffered slot lets a tap's emit finish without waiting for a slow
    // collector, and with no collector the id is dropped.
    val browseEvents = remember { MutableSharedFlow<String>(extraBufferCapacity = 1) }
    LaunchedEffect(browser) { AwaitBrowseEffect(browser, browseEvents)(this) }
    // Back closes the library unless a settings page shows over it.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    // With no cards, or with a settings route (or no route) on top, back is not consumed and
    // reaches the handlers below.
    BackHandler(library.cards.isNotEmpty() && route == "Root") { callbacks.onCloseLibrary() }
    Box(Modifier.fillMaxSize().padding(padding)) {
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tab id is the item key, so ids in cards must be unique. Each card's remembered
            // swipe state also moves with its id when the list reorders.
            items(library.cards, key = { it }) { id ->
                LibraryCard(id, id == selected, browser, browseEvents, callbacks)
            }
        }
        // This shows only at progress exactly 0, so it hides as soon as a tapped card starts
        // growing.
        if (browser.progress.value == 0f && library.cards.isNotEmpty()) {
            TextButton(
                onClick = { callbacks.onDeletedAllCards() },
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            ) {
                Text(stringResource(R.string.library_close_all), color = LocalBrowserColors.current.textPrimary)
            }
        }
    }
}

/** The index of the visible card whose centre is nearest the row's centre; -1 for none. */
private fun centredCard(listState: LazyListState): Int {
    val info = listState.layoutInfo
    // Example: a viewport from 0 to 1000 has its centre at 500.
    val centre = (info.viewportStartOffset + info.viewportEndOffset) / 2
    // A card at offset 380 with size 260 has its centre at 510, a distance of 10. On a tie
    // minByOrNull keeps the first card, and with nothing visible the result is -1.
    return info.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - centre) }?.index ?: -1
}

@Composable
private fun LibraryCard(
    id: String,
    selected: Boolean,
    browser: LibraryToBrowser,
    browseEvents: MutableSharedFlow<String>,
    callbacks: ArcCallbacks,
) {
    val colors = LocalBrowserColors.current
    val appState = LocalAppState.current
    // If getState throws, tab is null: the title falls back to the id and the address line is left
    // out.
    val tab = remember(appState, id) { runCatching { appState.getState(id) }.getOrNull() }
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // This decay is handed to the swipe animation for the fling when a drag stops.
    val decay = rememberSplineBasedDecay<Float>()
    // The swipe under way (null: none), the card's offset and its share of its slot.
    val swipe = remember(id) { mutableStateOf<Float?>(null) }
    // The vertical offset in pixels that follows the swipe.
    val offset = remember(id) { Animatable(0f) }
    // The fraction of CardWidth the card takes; for example 0.5 gives 130dp.
    val size = remember(id) { Animatable(1f) }
    // The swipe threshold read when a drag stops. It is 0 until something writes it.
    val threshold = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(density) { AnimatedFractionEffect(density, 0.5f, CardWidth.value, threshold) }
    // Every card scales with the shared progress: 1 at progress 0, up to 1.25 at progress 1.
    Box(
        Modifier
            .width(CardWidth * size.value)
            .fillMaxHeight(0.8f)
            .offset { IntOffset(0, offset.value.roundToInt()) }
            .scale(lerp(1f, 1.25f, browser.progress.value))
            .draggable(
                rememberDraggableState { delta ->
                    val moved = (swipe.value ?: 0f) + delta
                    // The swipe total adds up every delta since the drag started; for example
                    // deltas of -10 and -15 give -25.
                    swipe.value = moved
                    // A coroutine is launched for each delta, and each one moves the offset and
                    // updates the browse progress from the running total.
                    scope.launch {
                        LibraryCardDeletingAnimation(offset, moved)
                        LibraryCardProgressUpdater(browser, density, moved, CardWidth).update()
                    }
                },
                Orientation.Vertical,
                onDragStarted = { swipe.value = 0f },
                onDragStopped = { velocity ->
                    LibraryCardSwipeAnimation(
                        swipe, velocity, decay, threshold.floatValue, browser, id, scope, offset, size,
                    ) { callbacks.onDeletedCard(it) }
                },
            )
            .clip(RoundedCornerShape(24.dp))
            .background(if (selected) colors.primaryContainer else colors.cardBackground)
            .clickable {
                scope.launch {
                    // The id is emitted only after the growth animation completes. If the card's
                    // scope is cancelled first, nothing is emitted.
                    browser.progress.animateTo(1f)
                    browseEvents.emit(id)
                }
            }
            .semantics { contentDescription = "Tab ${tab?.title ?: id}" },
    ) {
        // The tab's stored preview is the card's cover (the selected card keeps a frame of its
        // colour); title and address lie over it on a band of the card's colour.
        drawCover(previewBitmap(tab?.previewLayer), Modifier.matchParentSize().padding(if (selected) 4.dp else 0.dp), 0f)
        // The title band uses the card colour at 85% alpha, so the cover stays faintly visible
        // beneath it.
        Column(Modifier.fillMaxWidth().background(colors.cardBackground.copy(alpha = 0.85f)).padding(20.dp)) {
            // An empty title falls back to the address, and a missing tab falls back to the id.
            Text(
                tab?.title?.ifEmpty { null } ?: tab?.url ?: id,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // The address line needs the tab's state, so it shows only when getState succeeded.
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
