/*
 * Builds the search sheet in Compose: a pill-shaped field with animated leading and trailing
 * controls, a row of pinned chips, and a scrolling list of suggestions. SearchScreen owns the
 * layout and passes its history to SearchHistoryList, which draws each entry with
 * SearchHistoryItem, while IncognitoSearchBar sits in the field's leading icon. Two inputs drive
 * most of the animations in all three: the incognito flag and whether the query text is empty.
 * Chips the user removes are kept in a list remembered by SearchScreen, which both hides each chip
 * and decides whether the whole row stays visible.
 */
package app.ui.compose

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import company.thebrowser.arc.R
import app.checks.Checks
import app.search2.BuilderAction
import app.search2.HistorySuggestionView
import app.search2.PinnedSuggestionView
import app.search2.UrlSuggestionView
import app.search2.SuggestionItem
import app.voice.rememberVoiceSearchLauncher

// ========== SEARCH BAR ==========

@Composable
fun IncognitoSearchBar(
    isIncognito: Boolean,
    onIncognito: BuilderAction,
    queryEmpty: Boolean,
    onClearQuery: () -> Unit,
    colors: FigmaColors,
) {
    // Animations para transición normal
    val searchBarTransition = updateTransition(!isIncognito, label = "incognitoTransition")
    // Animation para el cambio con query
    val clearTransition = updateTransition(queryEmpty, label = "incognitoToClearTransition")
    // The host view is used only for haptic feedback on the switch and the clear button.
    val view = LocalView.current

    // The transition state is the negation of isIncognito, so "active" means not incognito: the
    // hero text is transparent in normal mode and opaque in private mode.
    val searchBarAlpha by searchBarTransition.animateFloat(
        transitionSpec = { tween(300) },
        targetValueByState = { active -> if (active) 0.0F else 1.0F }
    )
    // Measured width of the hero text, used as the collapsed target width
    var textWidth by remember { mutableIntStateOf(200) }
    // The Box width goes to 0 dp in normal mode and to the measured text width in private mode.
    // Before the first measure textWidth is 200 px. A measure of 300 px at density 2 gives a 150
    // dp target.
    val heroWidth by searchBarTransition.animateDp(
        transitionSpec = { tween(300) },
        targetValueByState = { active ->
            val density = LocalDensity.current
            if (active) 0.dp else with(density) { textWidth.toDp() }
        }
    )

    // clearTransition follows queryEmpty, so the switch scale is 1 with an empty query and 0 with
    // text. The close button below uses 1 minus this value.
    val clearScale by clearTransition.animateFloat(
        transitionSpec = { tween(300) },
        targetValueByState = { active -> if (active) 1.0F else 0.0F }
    )
    // This has the same curve as clearScale. It is a separate value so that alpha and scale can be
    // set apart, and the close button again uses 1 minus it.
    val clearAlpha by clearTransition.animateFloat(
        transitionSpec = { tween(300) },
        targetValueByState = { active -> if (active) 1.0F else 0.0F }
    )

    Row(verticalAlignment = Alignment.CenterVertically) {
        // The box width is the animated value, so the hero text is revealed or clipped from its
        // full measured width down to 0 dp.
        Box(modifier = Modifier.width(heroWidth)) {
            // Because of wrapContentWidth(unbounded = true), the text keeps its natural width
            // while the Box shrinks. onSizeChanged sits before padding in the chain, so textWidth
            // includes the 12 dp start padding.
            Text(
                text = stringResource(R.string.new_tab_private_hero),
                modifier = Modifier
                    .wrapContentWidth(unbounded = true)
                    .onSizeChanged { textWidth = it.width }
                    .padding(start = 12.dp)
                    .alpha(searchBarAlpha),
                color = colors.textPrimary,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }

        Box(contentAlignment = Alignment.Center) {
            // The two branches exclude each other, so only the entering control is composed. Its
            // scale and alpha start from the old transition value, so it grows in, while the
            // leaving control is removed at once without animating out.
            if (queryEmpty) {
                IncognitoSwitch(
                    isIncognito,
                    { checked: Boolean ->
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        // Haptic feedback fires before the new checked state is forwarded to
                        // onIncognito.
                        onIncognito.invoke(checked)
                    },
                    Modifier.scale(clearScale).alpha(clearAlpha),
                    colors.textPrimary,
                )
            }
            if (!queryEmpty) {
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        onClearQuery()
                    },
                    modifier = Modifier.scale(1.0F - clearScale).alpha(1.0F - clearAlpha),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = colors.textPrimary)
                }
            }
        }
    }
}

// ========== CHIPS ==========

@Composable
fun SearchHistoryItem(
    item: SuggestionItem,
    hidden: Boolean,
    onDelete: (String) -> Unit,
    onSearch: (String) -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val colors = LocalBrowserColors.current

    // Only PinnedSuggestionView entries render a chip. Any other SuggestionItem type composes
    // nothing here.
    if (item is PinnedSuggestionView) {
        // Each chip remembers its own edit mode. The third argument of SuggestionButton sets it,
        // and a tap on the edit overlay clears it.
        val editing = remember { mutableStateOf(false) }
        // As hidden turns true, the alpha animates to 0 and the chip shrinks with it. lerp(0, 90,
        // 0.5) gives 45 dp, so a removed chip collapses to zero size instead of leaving a gap.
        val animatedAlpha by animateFloatAsState(targetValue = if (hidden) 0.0F else 1.0F)
        AnimatedContent(
            targetState = editing.value,
            modifier = Modifier.size(lerp(0, 90, animatedAlpha).dp).alpha(animatedAlpha),
        ) { isEditing ->
            if (isEditing) {
                // The whole tile is clickable and leaves edit mode, so a tap anywhere except the
                // delete button cancels editing.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(16.dp))
                        .clickable { editing.value = false }
                        .background(colors.chipContainer, RectangleShape),
                ) {
                    IconButton(
                        onClick = {
                            if (!hidden) {
                                // The hidden check stops a chip that is already fading out from
                                // sending its url to onDelete a second time.
                                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                                onDelete(item.url)
                            }
                        },
                        modifier = Modifier.align(Alignment.Center).clip(CircleShape),
                    ) {
                        Icon(Icons.Default.Delete, contentDescription = null, tint = colors.textPrimary)
                    }
                }
            } else {
                // The outer ButtonColors and SuggestionButton arguments are given by position. The
                // tile uses chipContainer for its background and 16 dp corners, like the edit
                // overlay, so the AnimatedContent swap keeps the same shape.
                SuggestionButton(
                    { onSearch(item.url) },
                    Modifier.fillMaxSize(),
                    { editing.value = true },
                    !editing.value,
                    RoundedCornerShape(16.dp),
                    ButtonColors(colors.chipContainer, colors.searchText, colors.chipContainer, colors.textPrimary),
                    PaddingValues(8.dp),
                ) {
                    // A single line keeps long urls from pushing the fixed 90 dp tile out of
                    // shape.
                    Text(text = item.url, maxLines = 1)
                }
            }
        }
    }
}

/**
 * Renders chips in a horizontal lazy row. An item is hidden, not removed, when its url is in
 * deleted. No key is given to items, so each chip's remembered edit state follows its position in
 * the list, not its url.
 */
@Composable
fun SearchHistoryList(
    deleted: Collection<String>,
    items: List<SuggestionItem>,
    onSearch: (String) -> Unit,
    onDelete: (String) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(18.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // items stay in the list after deletion, so they keep their slot and only animate to zero
        // size.
        items(items) { item ->
            SearchHistoryItem(item, deleted.contains(item.url), onDelete, onSearch)
        }
    }
}

/**
 * Lays out the full search sheet. The query, the history, the suggestions and the expanded and
 * incognito flags all come from the caller, and every edit or tap is reported back through the
 * callbacks. The only state kept here is focus and the set of chips removed in this composition.
 */
@Composable
fun SearchScreen(
    query: TextFieldValue,
    incognito: Boolean,
    searchHistory: List<SuggestionItem>,
    expanded: Boolean,
    suggestions: ArrayList<SuggestionItem>,
    onQueryChange: BuilderAction,
    onDismissSuggestion: BuilderAction,
    onBack: BuilderAction,
    onSearch: (String) -> Unit,
    onSecondarySearch: (String) -> Unit,
    onDismiss: () -> Unit,
    onIncognito: BuilderAction,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrowserColors.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // The sheet height is a fraction of the screen height in dp. A fraction of 0.5 on an 800 dp
    // screen gives a 400 dp sheet.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    val sheetHeight = colors.sheetHeightFraction * screenHeight
    // The lambda wraps onQueryChange so the edit button can pass a whole TextFieldValue, selection
    // included.
    val onValueChange: (TextFieldValue) -> Unit = { value -> onQueryChange(value) }

    // Animaciones
    // Animation para el escalado
    val scaleAnimation = animateFloatAsState(
        targetValue = if (incognito) 1f else 0.9f,
        animationSpec = tween(250),
        label = "scaleAnimation"
    )

    // This mirrors scaleAnimation: it settles at 0.9 in private mode and at 1 in normal mode, so
    // the hero and the list scale in opposite directions.
    val scaleAnimationInverse = animateFloatAsState(
        targetValue = if (incognito) 0.9f else 1f,
        animationSpec = tween(250, easing = FastOutSlowInEasing),
        label = "scaleAnimation"
    )

    // Animation para el alpha
    val alphaAnimation = animateFloatAsState(
        targetValue = if (incognito) 1f else 0f,
        animationSpec = tween(200, easing = FastOutSlowInEasing),
        label = "alphaAnimation"
    )

    // Animation para el color del material
    val colorAnimationTransparent = animateColorAsState(
        targetValue = if (incognito) colors.newContainer else toolbarColors(6),
        animationSpec = tween(400),
        label = "backgroundColorAnimation"
    )

    // The upper fill of the search pill animates between two theme colours over the same 400 ms as
    // the sheet background.
    val colorAnimationTransparentMaterial = animateColorAsState(
        targetValue = if (incognito) colors.newSearchContainer else colors.textBlue,
        animationSpec = tween(400),
        label = "backgroundColorAnimation"
    )

    // Animation para mic/ic_close
    val morphProgress = animateFloatAsState(
        targetValue = if (query.text.isEmpty()) 1f else 0f,
        animationSpec = tween(300),
        label = "micIcAnimation"
    )

    // The launcher is remembered across recompositions and passed straight to the mic button as
    // its onClick.
    val voiceSearch = rememberVoiceSearchLauncher()

    // Focus the search field while expanded, release it otherwise
    LaunchedEffect(expanded) {
        if (expanded) focusRequester.requestFocus() else focusManager.clearFocus()
    }

    // Children are stacked in order: hero, scrolling list, then the search field, so the field is
    // drawn over the list.
    Box(modifier = Modifier.height(sheetHeight.dp).background(colorAnimationTransparent.value, RectangleShape)) {
        // The hero title shows only while incognito with an empty query. Any typed text hides it at
        // once, without animating.
        Column(
            modifier = Modifier
                .scale(if (query.text.isNotEmpty()) 0.0F else scaleAnimation.value)
                .alpha(if (query.text.isNotEmpty()) 0.0F else alphaAnimation.value)
        ) {
            // The 54 dp spacer matches the one in the list column, so the hero and the list start
            // at the same offset.
            Spacer(modifier = Modifier.height(54.dp))
            Text(
                text = stringResource(R.string.new_tab_private_title),
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .align(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .fillMaxWidth()
                    .padding(18.dp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // The list starts 40 dp down and scrolls on its own, so rows can move up under the search
        // field that is drawn after it.
        Box(modifier = Modifier.padding(top = 40.dp).verticalScroll(rememberScrollState())) {
            // This is the mirror of the hero column. It fades in as incognito turns false, and is
            // forced fully visible whenever the query has text.
            Column(
                modifier = Modifier
                    .scale(if (query.text.isNotEmpty()) 1.0F else scaleAnimationInverse.value)
                    .alpha(if (query.text.isNotEmpty()) 1.0F else 1 - alphaAnimation.value)
            ) {
                // This spacer keeps the first chips and rows clear of the search field when the
                // list is not scrolled.
                Spacer(modifier = Modifier.height(54.dp))

                // Keys of the history chips removed by the user
                val hiddenSuggestions = remember { mutableStateListOf<String>() }
                // The row is composed only when there is history. AnimatedVisibility then hides it
                // once every url has been added to hiddenSuggestions, so removing the last chip
                // animates the whole row away.
                if (searchHistory.isNotEmpty()) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = searchHistory.any { !hiddenSuggestions.contains(it.url) }
                    ) {
                        // Deleting a chip only adds its url to hiddenSuggestions. The removal
                        // lasts as long as this composition and is not reported to the caller.
                        SearchHistoryList(
                            hiddenSuggestions,
                            searchHistory,
                            onSearch,
                            { key -> hiddenSuggestions.add(key) },
                        )
                    }
                }

                // Keying each row by url keeps its state, such as the dismiss overlay, with the
                // same entry when the suggestions change order.
                suggestions.forEachIndexed { _, item ->
                    key(item.url) {
                        // The overlay gets the entry's visible flag, and dismissing it passes the
                        // url to onDismissSuggestion.
                        DismissOverlay(item.visible, { onDismissSuggestion.invoke(item.url) }) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // History and address rows show the site's stored favicon.
                                Box(Modifier.weight(1f).clickable { onSecondarySearch(item.url) }) {
                                    // A history entry is shown with showLink and an address entry
                                    // with showHeader. Any other type falls back to its url as
                                    // plain text.
                                    when (item) {
                                        is HistorySuggestionView -> showLink(item.url, item.title, false)
                                        is UrlSuggestionView -> showHeader(item.url, item.title)
                                        else -> Text(text = item.url, modifier = Modifier.padding(18.dp), maxLines = 1)
                                    }
                                }
                                // Fills the field with the entry's url and puts the cursor at its
                                // end, for example "abc" gives TextRange(3). onValueChange
                                // forwards the whole value, so the selection is kept.
                                IconButton(
                                    onClick = {
                                        onValueChange(query.copy(text = item.url, selection = TextRange(item.url.length)))
                                    }
                                ) {
                                    // A tap copies the url into the field instead of searching, so
                                    // the user can edit it first.
                                    Icon(Icons.Default.Edit, contentDescription = null)
                                }
                            }
                        }
                    }
                }

                // The extra screen-height box lets the list scroll far enough for its last rows to
                // rise above the field and out from under it.
                Box(modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp))
            }
        }

        // The 18 dp padding insets the pill from the sheet edges. The two background layers fill
        // exactly the size that SearchBar takes.
        Box(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
            // The lower layer carries the sheet colour. If the upper colour is translucent, this
            // keeps rows scrolled beneath from showing through the pill.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .matchParentSize()
                    .background(colorAnimationTransparent.value, RectangleShape)
            )
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .matchParentSize()
                    .background(colorAnimationTransparentMaterial.value, RectangleShape)
            )
            // The focusRequester modifier lets the LaunchedEffect above focus the field whenever
            // expanded turns true.
            SearchBar(
                query,
                { value -> onQueryChange(value) },
                onSearch,
                Modifier.padding(horizontal = 8.dp).fillMaxWidth().focusRequester(focusRequester),
                textColor = colors.searchText,
                cursorBrush = SolidColor(colors.cursor),
                placeholder = null,
                leadingIcon = {
                    // Where the WebView can keep private tabs apart: then the private-tab switch
                    // (with its hero word) while the query is empty, a button that clears the
                    // query otherwise.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The search glyph is always shown. The private-mode controls follow it
                        // only when the platform check allows it.
                        Icon(Icons.Default.Search, contentDescription = null, tint = colors.textPrimary)
                        if (Checks.multiProfileSupported) {
                            // Clearing the query sends an empty TextFieldValue, which also resets
                            // the selection to 0.
                            IncognitoSearchBar(incognito, onIncognito, query.text.isEmpty(), { onQueryChange(TextFieldValue()) }, colors)
                        }
                    }
                },
                trailingIcon = {
                    Box(contentAlignment = Alignment.Center) {
                        // The mic shows for an empty query and the close button for any text, each
                        // fading in over 300 ms. The close button lies over the mic, so it is composed
                        // only while there is text: a tap on the mic must reach the mic.
                        IconButton(
                            onClick = voiceSearch,
                            modifier = Modifier.alpha(morphProgress.value),
                        ) {
                            // The mic fades with morphProgress: alpha 1 for an empty query and 0
                            // once text is typed.
                            Icon(Icons.Default.Mic, contentDescription = null, tint = colors.textPrimary)
                        }
                        // While incognito the current query goes to onBack; otherwise the screen is
                        // dismissed.
                        if (query.text.isNotEmpty()) IconButton(
                            onClick = {
                                if (incognito) onBack.invoke(query) else onDismiss()
                            },
                            modifier = Modifier.alpha(1f - morphProgress.value),
                        ) {
                            // The close glyph uses the same tint as the mic, so the swap between
                            // them changes only the alpha.
                            Icon(Icons.Default.Close, contentDescription = null, tint = colors.textPrimary)
                        }
                    }
                },
            )
        }
    }
}
