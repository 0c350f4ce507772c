/*
 * Renders the synced-sidebar settings screen. SyncSidebarScreen reads the current sidebar from
 * SidebarCache and leaves when there is none; otherwise it shows a tab row of spaces above a lazy
 * list of the selected space. The screen's MutableIntState holds the selected space index, and
 * both SyncCardContent and SyncStatusContent read it. Each space, container and item is loaded on
 * demand: the code calls ensureLoaded, collects the state flow and casts the value to the expected
 * row type. While that cast fails, it draws nothing. Containers render as expandable rows indented
 * by itemSpacing dp per level, and tabs open their URL through onNewSearch.
 */
package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.MutableIntState
import app.settings.settingsScaffold
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import actions.SettingsAction
import androidx.navigation.NavController
import app.sidebar.SidebarCache
import app.sidebar.SidebarSync
import app.ui.compose.DecodedFavicon

/** The synced sidebar's settings screen and the rows it draws. */
object SyncSidebarComposables {

/**
 * This is the indent step and the divider padding, in dp; a row at indent 2 starts 32 dp in.
 */
val itemSpacing = 16f

/**
 * The container is always shown expanded at indent 0, and its toggle does nothing, so tapping its
 * header never collapses it.
 */
@Composable
fun renderSearchHeader(
    source: SidebarSync.Container,
    onNewSearch: (String) -> Unit,
) {
    renderFolder(source, true, {  }, onNewSearch, 0)
}

@Composable
fun renderFolder(
    container: SidebarSync.Container,
    expanded: Boolean,
    onToggle: () -> Unit,
    onNewSearch: (String) -> Unit,
    indent: Int,
) {
    // An untitled container gets no header row of its own.
    if (!container.titleMissing) {
        ListItem(
            headlineContent = {
                Text(text = container.label ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1)
            },
            modifier = Modifier
                .clickable(onClick = onToggle)
                .padding(start = (itemSpacing * indent).dp),
            leadingContent = {
                Icon(
                    painter = painterResource(if (expanded) 2131165371 else 2131165370),
                    contentDescription = stringResource(if (expanded) 2131689577 else 2131689568),
                )
            },
        )
    }

    // Children appear when the container is expanded, and always when there is no header to toggle
    // them.
    if (expanded || container.titleMissing) {
        // children of an untitled container stay at the container's own level
        val effectiveIndent = (if (container.titleMissing) 0 else 1) + indent
        // For example, a titled container at indent 1 gives its children indent 2, while an
        // untitled one gives them indent 1.
        for (childSource in container.items) {
            NewSearchContent(childSource, onNewSearch, effectiveIndent)
        }
    }
}

@Composable
fun renderItem(
    handle: SidebarSync.FirestoreSource,
    onNewSearch: (String) -> Unit,
    indent: Int,
) {
    // Loading is requested before the state is collected; nothing is drawn until the state is a
    // Container or a TabState.
    handle.ensureLoaded()
    val item = handle.state.collectAsStateWithLifecycle().value as? SidebarSync.Row

    when (item) {
        is SidebarSync.Container -> {
            val expanded = handle.expanded.collectAsStateWithLifecycle().value
            ToggleContent(
                item, expanded,
                remember(handle) { handle::toggle },
                onNewSearch, indent
            )
        }
        is SidebarSync.TabState -> {
            renderTab(item, onNewSearch, indent)
        }
        else -> {}
    }
}

@Composable
fun renderTab(
    tab: SidebarSync.TabState,
    onNewSearch: (String) -> Unit,
    indent: Int,
) {
    // The click is disabled when url is null, so this only fires when the tab has a URL.
    val onClick: () -> Unit = {
        tab.url?.let { onNewSearch(it) }
    }
    ListItem(
        headlineContent = {
            Text(text = tab.label ?: "(Untitled)", overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        modifier = Modifier
            .clickable(enabled = tab.url != null, onClick = onClick)
            .padding(start = (itemSpacing * indent).dp),
        leadingContent = {
            DecodedFavicon(tab.pngData ?: "")
        },
    )
}

@Composable
fun SyncSidebarScreen(
    navController: NavController,
    onAction: SettingsAction,
    modifier: Modifier = Modifier,
) {
    // Opening a result runs the action with the URL and then pops this screen; the lambda is
    // rebuilt only when navController or onAction change.
    val onNewSearch: (String) -> Unit = remember(navController, onAction) {
        { query ->
            onAction(query)
            navController.popBackStack()
        }
    }
    // This is the index of the selected space, shared by the tab row and the list; it starts at
    // the first space.
    val syncFlags = remember { mutableIntStateOf(0) }
    val info = SidebarCache.contextState.collectAsStateWithLifecycle().value
    // The effect reruns whenever info changes, and the early return below keeps the body from
    // using a null info before the pop takes effect.
    LaunchedEffect(info) {
        // leave the screen once there is no sidebar to show
        if (info == null) {
            navController.popBackStack()
        }
    }
    if (info == null) {
        return
    }
    // Loading is requested on every composition, and item stays null until the state is a
    // SidebarState.
    info.ensureLoaded()
    val item = info.state.collectAsStateWithLifecycle().value as? SidebarSync.SidebarState
    val listState = rememberLazyListState()
    val onBack = remember(listState) {
        { listState.requestScrollToItem(0) }
    }

    settingsScaffold(navController, stringResource(2131689787), modifier, scrollable = false) { padding ->
        Column(Modifier.padding(padding)) {
            SyncCardContent(info, syncFlags, item)
            SyncStatusContent(listState, item, info, syncFlags, onNewSearch)
        }
    }
}

/** The tabs of the synced spaces; [selected] holds the index of the one shown. */
@Composable
fun SyncCardContent(info: SidebarSync.MetadataSource, selected: MutableIntState, item: SidebarSync.SidebarState?) {
    // No tab row is drawn while the state is not loaded or has no spaces.
    val spaces = item?.spaces ?: return
    if (spaces.isEmpty()) return
    // coerceIn keeps a stale index in range; with 3 spaces, a stored 5 highlights tab 2. With no
    // spaces, coerceIn(0, -1) would throw, which is why the empty check above is needed.
    ScrollableTabRow(selectedTabIndex = selected.intValue.coerceIn(0, spaces.size - 1)) {
        SearchResultsLambda(item, selected)()
    }
}

/** The pinned and unpinned items of the selected space; a tab opens through [onNewSearch]. */
@Composable
fun SyncStatusContent(
    listState: LazyListState,
    item: SidebarSync.SidebarState?,
    info: SidebarSync.MetadataSource,
    selected: MutableIntState,
    onNewSearch: (String) -> Unit,
) {
    // Unlike the tab row, an out-of-range index is not clamped here; getOrNull gives null, so no
    // list is drawn.
    val space = item?.spaces?.getOrNull(selected.intValue) ?: return
    LazyColumn(state = listState) {
        // The whole space is a single lazy item, so the list state only ever has item 0.
        item { renderSectionPair(space, onNewSearch) }
    }
}

@Composable
fun renderSectionPair(
    source: SidebarSync.SpaceSource,
    onNewSearch: (String) -> Unit,
) {
    // Nothing is drawn until the space state loads; after that, the divider appears even when
    // either container is missing or not yet loaded.
    source.ensureLoaded()
    val sectionData = source.state.collectAsStateWithLifecycle().value
            as? SidebarSync.SpaceState
        ?: return
    // A reference is loaded and collected only when present; a null reference, or a state that is
    // not yet a Container, skips that header.
    val pinned = sectionData.pinned?.let { ref ->
        ref.ensureLoaded()
        ref.state.collectAsStateWithLifecycle().value
                as? SidebarSync.Container
    }
    if (pinned != null) {
        renderSearchHeader(pinned, onNewSearch)
    }

    // The divider has itemSpacing (16) dp of padding on all four sides.
    HorizontalDivider(Modifier.padding(horizontal = itemSpacing.dp, vertical = itemSpacing.dp))
    val unpinned = sectionData.unpinned?.let { ref ->
        ref.ensureLoaded()
        ref.state.collectAsStateWithLifecycle().value
                as? SidebarSync.Container
    }
    if (unpinned != null) {
        renderSearchHeader(unpinned, onNewSearch)
    }
}
}
