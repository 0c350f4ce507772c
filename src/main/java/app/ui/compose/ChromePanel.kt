/*
 * Builds two bottom-panel screens for one browser tab from state that the tab and two repositories
 * publish: ChromeContent, the main chrome, and SiteSettings, the switches for the current host.
 * Both look up the tab's state by id through LocalAppState and recompose whenever it emits.
 * Per-host values come from LocalSiteRepository, and the pinned flag comes from
 * LocalTrackerRepository. User actions leave in three ways: as lambdas over the tab's WebCore
 * handed to appState.eventHandler, as direct appState calls, or as repository writes whose new
 * values come back through the same observed flows. ChromeContent uses ChromeActionButton and
 * ChromeOverflowMenu to draw its button bar and its reader-mode confirmation.
 */
package app.ui.compose

import android.app.Activity
import android.content.Intent
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.browser.LocalAppState
import app.browser.LocalTrackerRepository
import app.browser.WebCore
import app.sites.LocalSiteRepository
import app.sites.Site
import app.ui.common.PredictiveBackHandler
import app.ui.common.optionalClickable
import app.util.ViewUrlHelper
import app.web.WebActionFunction
import company.thebrowser.arc.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Bottom browser chrome for the tab [id]: navigation chip with title, a row of
 * action buttons, list rows (reader mode, zoom, site option, settings), the
 * blocked-content count and a loading bar.
 */
@Composable
fun ChromeContent(
    id: String,
    onBack: (() -> Unit)?,
    onDismiss: () -> Unit,
    onSettings: () -> Unit,
    onPredictiveBackProgress: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every color below comes from the LocalBrowserColors composition local, so the panel follows
    // whatever palette its caller provides.
    val state = LocalBrowserColors.current
    val appState = LocalAppState.current
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. Each
    // emission recomposes the whole panel with the new tab state.
    val tabState = appState.observeState(id).collectAsStateWithLifecycle().value
    // isBrowse is false while a browse-for-me query is set or a summary is shown. It disables copy
    // link, the whole action bar and most list rows. A null query and an empty query both count as
    // plain browsing.
    val isBrowse = tabState.browseForMeQuery.isNullOrEmpty() && !tabState.summarize

    val currentUrl = tabState.url
    // host is null when ViewUrlHelper finds no host in the URL. The repository lookup below and
    // the site row's enabled state both depend on it.
    val host = ViewUrlHelper.host(currentUrl)
    val siteRepo = LocalSiteRepository.current
    // With no host the repository is not observed, and a Site built with an empty host stands in
    // so site.requestDesktop can still be read. The site row's click is disabled in that case through
    // siteEnabled.
    val site = (if (host == null) null else siteRepo.observe(host).collectAsStateWithLifecycle().value)
        ?: Site(host = "")

    val trackerRepo = LocalTrackerRepository.current
    // pinned is the tracker repository's flag for the exact current URL. It picks the label, icon
    // and click behaviour of the second action button.
    val pinned = trackerRepo.observe(currentUrl).collectAsStateWithLifecycle().value

    // The chip's scale starts at 1, and only the pulse below changes it. remember keeps the same
    // Animatable across recompositions, so a running animation is not reset.
    val chipScale = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    // One TitleTransition serves the whole panel. The back and forward lambdas and ChromeTitle all
    // share it, so navigation from the buttons and the title display work on the same object.
    val titleTransition = remember { TitleTransition() }

    PredictiveBackHandler("ChromeContent", false, onPredictiveBackProgress, onDismiss)

    // Pulses the navigation chip whenever the pinned state of the URL changes after the first value.
    LaunchedEffect(currentUrl) {
        // The effect restarts whenever currentUrl changes, and drop(1) discards the first emission
        // of each new subscription, which is the flag's current value. As a result, neither
        // opening the panel nor navigating pulses the chip; only a later change for the same URL
        // does.
        trackerRepo.observe(tabState.url).drop(1).collect {
            // Each change launches its own coroutine in the composition scope and pulses 1 → 1.05
            // → 1. A new animateTo on the same Animatable cancels one still running, so quick
            // toggles restart the pulse instead of queuing behind it.
            scope.launch {
                chipScale.animateTo(1.05f)
                chipScale.animateTo(1f)
            }
        }
    }

    // Because the Box holds both, LoadingBar, drawn last, overlays the top edge of the Column
    // instead of taking a row of its own.
    Box {
        Column(
            modifier = modifier.padding(vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Navigation chip: back, forward, title, copy link, reload.
            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .scale(chipScale.value)
                    .clip(CircleShape)
                    .background(state.newSearchContainer, RectangleShape)
                    .optionalClickable(onBack),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // remember keeps one lambda instance for the life of the panel. It captures
                    // only the remembered titleTransition, so it never goes stale. The tab itself
                    // is reached through appState.eventHandler with the panel's id and is never
                    // held here.
                    val goBack = remember { { tab: WebCore -> titleTransition.goBack(tab) } }
                    ChromeIconButton(
                        iconRes = 2131165309,
                        contentDescription = stringResource(2131689564),
                        onClick = { appState.eventHandler(id, goBack) },
                        colors = state.iconButtonColors(),
                        enabled = tabState.canGoBack,
                    )
                    // This follows the same pattern as goBack but calls goForward. The button is
                    // enabled only while tabState.canGoForward is true.
                    val goForward = remember { { tab: WebCore -> titleTransition.goForward(tab) } }
                    ChromeIconButton(
                        iconRes = 2131165310,
                        contentDescription = stringResource(2131689573),
                        onClick = { appState.eventHandler(id, goForward) },
                        colors = state.iconButtonColors(),
                        enabled = tabState.canGoForward,
                    )

                    // parseUrl can yield null. displayHost is then null too, and the title falls
                    // back to the raw URL.
                    val url = ViewUrlHelper.parseUrl(currentUrl)
                    val displayHost = if (url != null) ViewUrlHelper.displayHost(url) else null
                    val browseForMeQuery = tabState.browseForMeQuery
                    // The title is chosen in this order. A non-null browse-for-me query wins, even
                    // an empty one. Next, an http or https URL with a display host shows that host
                    // and is marked as a URL. Anything else, such as another scheme or a web URL
                    // without a host, shows currentUrl as plain text. A null url never matches the
                    // protocol list.
                    val (title, isUrl) = if (browseForMeQuery != null) {
                        browseForMeQuery to false
                    } else if (url?.protocol in listOf("http", "https") && displayHost != null) {
                        displayHost to true
                    } else {
                        currentUrl to false
                    }
                    // weight(1f) gives the title all the width the four icon buttons leave.
                    // tabState.secure is passed along for ChromeTitle to show.
                    ChromeTitle(
                        Modifier.padding(horizontal = 16.dp).weight(1f),
                        titleTransition,
                        title,
                        isUrl,
                        tabState.secure,
                    )

                    // The clipboard manager is read here, during composition, because composition
                    // locals cannot be read inside the onClick lambda.
                    val clipboard = LocalClipboardManager.current
                    // The lambda reads tabState.url from the latest composition, which is the
                    // newest URL because every state emission recomposes the panel.
                    ChromeIconButton(
                        iconRes = 2131165312,
                        contentDescription = stringResource(2131689569),
                        onClick = { clipboard.setText(AnnotatedString(tabState.url)) },
                        colors = state.iconButtonColors(),
                        enabled = isBrowse,
                    )
                    // Reload has no enabled flag, so unlike the other chip buttons it stays
                    // available in every mode.
                    ChromeIconButton(
                        iconRes = 2131165313,
                        contentDescription = stringResource(2131689580),
                        onClick = { appState.eventHandler(id) { tab: WebCore -> tab.reload() } },
                        colors = state.iconButtonColors(),
                    )
                }
            }
            Spacer(Modifier.height(20.dp))

            // Action buttons
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .height(80.dp)
                    .widthIn(max = 600.dp),
            ) {
                // Five action buttons share the 80dp row through the weight each
                // ChromeActionButton applies, with 2dp gaps between them. Only the first and last
                // get rounded outer corners, so together they read as one segmented bar at most
                // 600dp wide. Find in page asks appState to start it for this tab and then closes
                // the panel.
                ChromeActionButton(
                    colors = state,
                    text = stringResource(2131689524),
                    enabled = isBrowse,
                    shape = RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp),
                    onClick = {
                        appState.findInPage(id)
                        onDismiss()
                    },
                    painter = painterResource(2131165484),
                )
                Spacer(Modifier.width(2.dp))
                // LocalView is read during composition for the same reason as the clipboard; the
                // click then gives key-tap haptic feedback before writing to the repository.
                val view = LocalView.current
                // Writes the inverse of the current flag for this URL. The new value comes back
                // through pinned, which swaps the label and icon and pulses the chip.
                ChromeActionButton(
                    colors = state,
                    text = stringResource(if (pinned) 2131689520 else 2131689519),
                    enabled = isBrowse,
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        if (pinned) trackerRepo.remove(tabState.url) else trackerRepo.update(tabState.url, tabState.title)
                    },
                    painter = if (pinned) painterResource(2131165319) else painterResource(2131165492),
                )
                Spacer(Modifier.width(2.dp))
                // Save page follows the find-in-page order: first the appState call for this tab,
                // then onDismiss.
                ChromeActionButton(
                    colors = state,
                    text = stringResource(2131689517),
                    enabled = isBrowse,
                    onClick = {
                        appState.savePage(id)
                        onDismiss()
                    },
                    painter = painterResource(2131165363),
                )
                Spacer(Modifier.width(2.dp))
                // Summarizes the page in a sheet over it (back leaves it), and closes the panel.
                ChromeActionButton(
                    colors = state,
                    text = stringResource(R.string.chrome_panel_summarize),
                    enabled = isBrowse,
                    onClick = DismissingWebAction(onDismiss, appState, id),
                    imageVector = Icons.Outlined.Info,
                )
                Spacer(Modifier.width(2.dp))
                // as? yields null when the context is not an Activity. In that case the share
                // click does nothing instead of throwing.
                val activity = LocalContext.current as? Activity
                // This shares the current URL as plain text through the system chooser. A null
                // title leaves the chooser with its default heading.
                ChromeActionButton(
                    colors = state,
                    text = stringResource(2131689522),
                    enabled = isBrowse,
                    shape = RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp),
                    onClick = {
                        activity?.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_SEND)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, tabState.url),
                                null,
                            ),
                        )
                    },
                    imageVector = Icons.Outlined.Share,
                )
            }
            Spacer(Modifier.height(20.dp))

            // This flag exists only to show the confirmation dialog. Both of the dialog's
            // callbacks clear it.
            var readerModeDialogOpen by remember { mutableStateOf(false) }
            if (readerModeDialogOpen) {
                // The dialog is composed only while the flag is true. Confirming closes it before
                // asking appState to enter reader mode for this tab; dismissing only closes it.
                ChromeOverflowMenu(
                    onDismiss = { readerModeDialogOpen = false },
                    onConfirm = {
                        readerModeDialogOpen = false
                        appState.enterReaderMode(id)
                    },
                )
            }
            // The headline swaps between two strings on tabState.readerMode. This row and the rows
            // below are dimmed to half alpha by hand, because clickable(enabled = false) does not
            // change how a ListItem looks.
            ListItem(
                headlineContent = {
                    if (tabState.readerMode) {
                        Text(stringResource(2131689518))
                    } else {
                        Text(stringResource(2131689525))
                    }
                },
                modifier = Modifier
                    .clickable(enabled = isBrowse) {
                        // Leaving reader mode happens at once, but entering it from this row
                        // always goes through the dialog first.
                        if (tabState.readerMode) appState.exitReaderMode(id) else readerModeDialogOpen = true
                    }
                    .alpha(if (isBrowse) 1f else 0.5f)
                    .padding(horizontal = 8.dp),
                leadingContent = ChromeComposables.readerModeIcon,
                colors = state.listItemColors(),
            )

            // Translates the page, or shows the original of a translated one. Unless translation
            // is always allowed, the menu below asks first.
            val askTranslate = remember { mutableStateOf(false) }
            // The Box anchors the DropdownMenu to the translate row, so the menu opens at that
            // row.
            Box {
                // The headline follows tabState.isTranslated. The click goes to
                // SettingsPermissionAction together with the tab state, appState, id and
                // askTranslate. That is the only code here, apart from the menu's own callbacks,
                // that receives askTranslate.
                ListItem(
                    headlineContent = {
                        Text(stringResource(if (tabState.isTranslated) R.string.chrome_panel_show_original else R.string.chrome_panel_translate))
                    },
                    modifier = Modifier
                        .clickable(enabled = isBrowse, onClick = SettingsPermissionAction(tabState, appState, id, askTranslate))
                        .alpha(if (isBrowse) 1f else 0.5f)
                        .padding(horizontal = 8.dp),
                    leadingContent = ChromeComposables.translateIcon,
                    colors = state.listItemColors(),
                )
                // The menu is shown while askTranslate is true, and a dismiss request resets it to
                // false.
                DropdownMenu(expanded = askTranslate.value, onDismissRequest = { askTranslate.value = false }) {
                    // A ticked box saves "always allow" when the translation is confirmed.
                    val alwaysAllow = remember { mutableStateOf(false) }
                    // The confirm callback wrapped in QueryClearHelpAction closes the menu first
                    // and then dispatches WebActionFunction(3) to the tab through eventHandler.
                    // The fourth argument only closes the menu. invoke(this) runs the returned
                    // content in the DropdownMenu's column scope.
                    DropdownMenuContent2(
                        state,
                        stringResource(R.string.translate_consent),
                        QueryClearHelpAction(0, {
                            askTranslate.value = false
                            appState.eventHandler(id) { WebActionFunction(3)(it) }
                        }, alwaysAllow),
                        { askTranslate.value = false },
                    ).invoke(this)
                    // Both the row and its checkbox change alwaysAllow: a row tap flips it, and
                    // the checkbox sets whatever value it reports.
                    ListItem(
                        headlineContent = { Text(stringResource(R.string.translate_always_allow)) },
                        modifier = Modifier.clickable { alwaysAllow.value = !alwaysAllow.value },
                        trailingContent = {
                            Checkbox(
                                checked = alwaysAllow.value,
                                onCheckedChange = { alwaysAllow.value = it },
                                colors = CheckboxDefaults.colors(uncheckedColor = state.textSecondary),
                            )
                        },
                        colors = state.listItemColors(),
                    )
                }
            }

            // This turns the zoom factor into a whole percent, rounding halves up. For example,
            // 1.0 gives 100, 0.875 gives 88 (87.5 + 0.5 = 88.0), and 1.234 gives 123 (123.4 + 0.5
            // = 123.9, truncated).
            val zoomPercent = (tabState.zoom * 100 + 0.5).toInt()
            // Tapping the row resets the zoom, and the trailing minus and plus buttons step it.
            // All three send their call to the tab through eventHandler and are disabled outside
            // plain browsing.
            ListItem(
                headlineContent = {
                    Column {
                        // The headline depends only on whether zoomPercent is exactly 100. A zoom
                        // that rounds to 100, such as 0.996 (99.6 + 0.5 = 100.1), shows the same
                        // label as no zoom.
                        Text(stringResource(if (zoomPercent != 100) 2131689521 else 2131689526))
                        Text("$zoomPercent%", style = MaterialTheme.typography.bodySmall)
                    }
                },
                modifier = Modifier
                    .clickable(enabled = isBrowse) { appState.eventHandler(id) { tab: WebCore -> tab.resetZoom() } }
                    .alpha(if (isBrowse) 1f else 0.5f)
                    .padding(horizontal = 8.dp),
                leadingContent = ChromeComposables.zoomIcon,
                trailingContent = {
                    Row(
                        modifier = Modifier.offset(x = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IconButton(
                            onClick = { appState.eventHandler(id) { tab: WebCore -> tab.zoomOut() } },
                            enabled = isBrowse,
                            content = ChromeComposables.zoomOutIcon,
                        )
                        IconButton(
                            onClick = { appState.eventHandler(id) { tab: WebCore -> tab.zoomIn() } },
                            enabled = isBrowse,
                            content = ChromeComposables.zoomInIcon,
                        )
                    }
                },
                colors = state.listItemColors(),
            )

            // The site row needs a host as well.
            val siteEnabled = isBrowse && host != null
            // The row and the checkbox take different paths. A row tap asks the tab, through
            // eventHandler, to set desktop mode to the inverse of site.requestDesktop. The
            // checkbox instead passes its new value to appState.setDesktopMode. Both are disabled
            // when siteEnabled is false.
            ListItem(
                headlineContent = ChromeComposables.siteOptionLabel,
                modifier = Modifier
                    .clickable(enabled = siteEnabled) {
                        // site.requestDesktop is the value from the latest composition, so it
                        // reflects the last repository emission for this host.
                        appState.eventHandler(id) { tab: WebCore -> tab.setDesktopMode(!site.requestDesktop) }
                    }
                    .alpha(if (isBrowse) 1f else 0.5f)
                    .padding(horizontal = 8.dp),
                leadingContent = ChromeComposables.siteOptionIcon,
                trailingContent = {
                    Checkbox(
                        checked = site.requestDesktop,
                        onCheckedChange = { checked -> appState.setDesktopMode(id, checked) },
                        modifier = Modifier.offset(x = 8.dp),
                        enabled = siteEnabled,
                        colors = CheckboxDefaults.colors(uncheckedColor = state.textSecondary),
                    )
                },
                colors = state.listItemColors(),
            )

            // onSettings is handed straight to clickable. Unlike find in page and save page, this
            // row does not call onDismiss itself.
            ListItem(
                headlineContent = ChromeComposables.settingsLabel,
                modifier = Modifier
                    .clickable(enabled = isBrowse, onClick = onSettings)
                    .alpha(if (isBrowse) 1f else 0.5f)
                    .padding(horizontal = 8.dp),
                leadingContent = ChromeComposables.settingsIcon,
                colors = state.listItemColors(),
            )

            // Blocked-content summary, invisible while nothing was blocked.
            val blockedCount = tabState.trackersBlocked + tabState.adsBlocked
            // blockedCount adds trackers and ads, so 3 trackers and 2 ads show 5. Alpha 0 hides
            // the block but keeps its space in the layout, so the panel's height does not change
            // when the first item gets blocked.
            Column(modifier = Modifier.alpha(if (blockedCount > 0) 1f else 0f)) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = state.textPrimary.copy(alpha = 0.04f),
                )
                // Both lines are cut to one line with an ellipsis, so a long string cannot make
                // the panel taller.
                ListItem(
                    headlineContent = {
                        Text(
                            stringResource(2131689529, blockedCount),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    supportingContent = {
                        Text(
                            stringResource(2131689528),
                            color = state.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                    colors = state.listItemColors(),
                )
            }
            // This spacer is as tall as the system bars' bottom inset, so the last row clears the
            // navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
        }
        // Drawn after the Column in the same Box, the 3dp bar sits over the panel's top edge and
        // gets tabState.progress directly.
        LoadingBar(tabState.progress, Modifier.fillMaxWidth().height(3.dp))
    }
}

/**
 * This is one segment of the action bar. Its weight(1f) in the caller's RowScope gives it an equal
 * share of the row, and fillMaxHeight takes the row's full height. shape defaults to square
 * corners, so only callers that pass a shape get rounding.
 */
@Composable
fun RowScope.ChromeActionButton(
    colors: FigmaColors,
    text: String,
    enabled: Boolean,
    shape: Shape = RectangleShape,
    onClick: () -> Unit,
    painter: Painter? = null,
    imageVector: ImageVector? = null,
) {
    // The container color is the same enabled or disabled, so only alpha and content color tell
    // the two states apart.
    val buttonColors = ButtonColors(
        containerColor = colors.newSearchContainer,
        contentColor = colors.textPrimary,
        disabledContainerColor = colors.newSearchContainer,
        disabledContentColor = colors.textSecondary,
    )
    // Icons and text are tinted with textPrimary directly, so they keep that color when disabled,
    // and the 0.5 alpha is what dims them.
    val contentColor = colors.textPrimary
    // Zero content padding lets the icon and label use the whole width of a narrow segment.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f)
            .alpha(if (!enabled) 0.5f else 1f),
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(0.dp),
    ) {
        // painter and imageVector are independent. If both are given, both icons are drawn,
        // painter first; with neither, the button shows only its text.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (painter != null) {
                Icon(painter, contentDescription = null, tint = contentColor)
            }
            if (imageVector != null) {
                Icon(imageVector, contentDescription = null, tint = contentColor)
            }
            Text(text, color = contentColor)
        }
    }
}

/**
 * This is the confirmation dialog ChromeContent shows before entering reader mode. A dismiss
 * request from outside or from back, and the dismiss button, both call onDismiss, while the
 * confirm button calls onConfirm. Both callbacks default to doing nothing.
 */
@Composable
fun ChromeOverflowMenu(
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    val colors = LocalBrowserColors.current
    // This state lives in the dialog's own composition, so it starts false each time the dialog is
    // shown. A row tap flips it, and the checkbox sets it.
    var dontAskAgain by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = { onConfirm() },
                colors = colors.buttonColors(),
                content = ChromeComposables.dialogConfirmLabel,
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = colors.textPrimary,
                ),
                content = ChromeComposables.dialogDismissLabel,
            )
        },
        title = {
            Text(stringResource(2131689542), color = colors.textPrimary)
        },
        text = {
            Column {
                Text(stringResource(2131689541), color = colors.textSecondary)
                Spacer(Modifier.size(24.dp))
                ListItem(
                    headlineContent = ChromeComposables.dontAskAgainLabel,
                    modifier = Modifier.clickable { dontAskAgain = !dontAskAgain },
                    trailingContent = {
                        Checkbox(
                            checked = dontAskAgain,
                            onCheckedChange = { dontAskAgain = it },
                            colors = CheckboxDefaults.colors(uncheckedColor = colors.textSecondary),
                        )
                    },
                    colors = colors.listItemColors(),
                )
            }
        },
        containerColor = colors.newContainer,
    )
}

/**
 * Per-site settings for the host of tab [id]. Calls [onBack] when the tab has no host.
 */
@Composable
fun SiteSettings(
    id: String,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
    onPredictiveBackProgress: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrowserColors.current
    val appState = LocalAppState.current
    // The tab state is read only for its URL, and the host derived from that keys the site lookup.
    val state = appState.observeState(id).collectAsStateWithLifecycle().value
    val host = ViewUrlHelper.host(state.url)
    // With no host there is nothing to configure. The effect calls onBack once after this
    // composition, since navigation must not run during composition itself, and the early return
    // composes nothing else. The constant key keeps later recompositions with a null host from
    // calling onBack again.
    if (host == null) {
        LaunchedEffect(true) { onBack() }
        return
    }
    // This is reached only once a host exists, so the early-return path never installs back
    // handling.
    PredictiveBackHandler("SiteSettings", false, onPredictiveBackProgress, onBack)
    val siteRepo = LocalSiteRepository.current
    // site is the repository's current Site for host. Each switch below shows one of its flags and
    // updates when the repository emits.
    val site = siteRepo.observe(host).collectAsStateWithLifecycle().value
    Column(modifier = modifier.padding(vertical = 18.dp)) {
        Text(
            stringResource(2131689537),
            Modifier.padding(horizontal = 32.dp, vertical = 12.dp),
            color = colors.textPrimary,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(Modifier.height(8.dp))
        // The host is passed as the string's format argument.
        Text(
            stringResource(2131689536, ViewUrlHelper.host(state.url) ?: ""),
            Modifier.padding(horizontal = 32.dp, vertical = 12.dp),
            color = colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )

        // Each setting row has two inputs. The row click gets the current site plus the
        // repository, host, appState and id. The Switch handler gets the same values without site,
        // and receives the new checked value from the Switch. Every switch is always enabled.
        ListItem(
            headlineContent = ChromeComposables.blockAdsLabel,
            modifier = Modifier
                .clickable(onClick = ToggleSettingAction(site, siteRepo, host, appState, id))
                .padding(horizontal = 16.dp),
            leadingContent = ChromeComposables.blockAdsIcon,
            trailingContent = {
                Switch(
                    checked = site.blockAds,
                    onCheckedChange = AdsToggleHandler(siteRepo, host, appState, id),
                    enabled = true,
                    colors = colors.switchColors(),
                )
            },
            colors = colors.listItemColors(),
        )

        // This row follows the same two-input pattern, for site.blockTrackers.
        ListItem(
            headlineContent = ChromeComposables.blockTrackersLabel,
            modifier = Modifier
                .clickable(onClick = SecondarySettingToggleAction(site, siteRepo, host, appState, id))
                .padding(horizontal = 16.dp),
            leadingContent = ChromeComposables.blockTrackersIcon,
            trailingContent = {
                Switch(
                    checked = site.blockTrackers,
                    onCheckedChange = TrackersUpdateAction(siteRepo, host, appState, id),
                    enabled = true,
                    colors = colors.switchColors(),
                )
            },
            colors = colors.listItemColors(),
        )

        // This row follows the same pattern for site.blockBanners, under the popups label and
        // icon.
        ListItem(
            headlineContent = ChromeComposables.blockPopupsLabel,
            modifier = Modifier
                .clickable(onClick = SettingToggleAction(site, siteRepo, host, appState, id))
                .padding(horizontal = 16.dp),
            leadingContent = ChromeComposables.blockPopupsIcon,
            trailingContent = {
                Switch(
                    checked = site.blockBanners,
                    onCheckedChange = BannersUpdateAction(siteRepo, host, appState, id),
                    enabled = true,
                    colors = colors.switchColors(),
                )
            },
            colors = colors.listItemColors(),
        )

        // Only offered on large screens.
        if (isLargeScreen(LocalConfiguration.current)) {
            // isLargeScreen reads LocalConfiguration, so a configuration change such as rotation
            // recomposes here and can add or remove this row, which shows site.forceDark.
            ListItem(
                headlineContent = ChromeComposables.forceDarkLabel,
                modifier = Modifier
                    .clickable(onClick = SettingToggleAction2(site, siteRepo, host, appState, id))
                    .padding(horizontal = 16.dp),
                leadingContent = ChromeComposables.forceDarkIcon,
                trailingContent = {
                    Switch(
                        checked = site.forceDark,
                        onCheckedChange = SiteDarkModeUpdater(siteRepo, host, appState, id),
                        enabled = true,
                        colors = colors.switchColors(),
                    )
                },
                colors = colors.listItemColors(),
            )
        }

        Spacer(Modifier.height(20.dp))
        // The button is aligned to the column's end. onOpenSettings is passed straight through,
        // with no dismissal here.
        TextButton(
            onClick = onOpenSettings,
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = 32.dp),
            colors = colors.buttonColors(),
            contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 10.dp),
            content = ChromeComposables.openSettingsLabel,
        )
        // This is the same bottom inset spacer as in ChromeContent, keeping the button clear of
        // the navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}
