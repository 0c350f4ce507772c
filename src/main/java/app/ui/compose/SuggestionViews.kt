/*
 * Builds the Material 3 list rows for a browser's search and suggestion list: a link row with
 * favicon and title, a query-suggestion row whose matching text is tinted green, and a header row
 * showing a title over a display form of a URL. Every row takes its colours from
 * LocalBrowserColors, and the suggestion row also reads the search engine settings from
 * SearchEngineStore to pick its icons and action button. Each suggestion-row action sends the full
 * suggestion text back through onQueryChange, so the caller owns the query state.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.search3.SearchEngine
import app.search3.SearchEngineStore
import app.web.Browser
import kotlinx.coroutines.delay

/**
 * Renders a single-line title between the URL's favicon and an optional trailing icon; the row
 * itself has no click handler.
 */
@Composable
public fun showLink(url: String, title: String, enabled: Boolean) {
    val modifier = Modifier.padding(horizontal = 2.dp)
    val colors = LocalBrowserColors.current.listItemColors()
    val content = @Composable {
        Text(
            title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    val leading = @Composable { HostFavicon(Browser.faviconSource(url), Modifier) }
    val trailing = @Composable {
        // When enabled is false the trailing slot is still passed but draws nothing.
        if (enabled) {
            Icon(
                painterResource(2131165492),
                stringResource(2131689578),
                tint = LocalBrowserColors.current.iconPrimary
            )
        }
    }
    ListItem(
        headlineContent = content,
        modifier = modifier,
        leadingContent = leading,
        trailingContent = trailing,
        colors = colors
    )
}

/**
 * Suggestion row whose trailing action is either a plain icon button or a filled Button that can
 * animate in after the row first appears.
 */
@Composable
public fun showSuggestion(
    query: String,
    suggestion: String,
    onQueryChange: (String) -> Unit,
    showSuggestion: Boolean = false,
    autoFocus: Boolean = false,
    onSuggestionClick: (LayoutCoordinates) -> Unit = {}
) {
    val settingsStore = SearchEngineStore
    // Collecting the settings state means a change of default or manual engine recomposes the row
    // and can swap its icons and button.
    val engineState = settingsStore.settingsState.collectAsState().value
    val colors = LocalBrowserColors.current

    // Highlight the part of the suggestion that matches the query
    val highlighted = buildAnnotatedString {
        append(suggestion)
        // The match is case-sensitive and only the first occurrence is styled; for suggestion
        // "kotlin flow" and query "flow", indexOf gives 7, so the green span covers 7 until 11.
        val matchStart = suggestion.indexOf(query)
        if (matchStart > -1) {
            addStyle(SpanStyle(color = colors.textGreen), matchStart, query.length + matchStart)
        }
    }

    // The animation values are remembered so recomposition does not reset them; showTarget acts as
    // the button's alpha and starts hidden.
    val showTarget = remember { mutableFloatStateOf(0f) }
    val offset = remember { Animatable(0f) }
    val scale = remember { Animatable(1f) }

    // After a short delay the action button fades in, wiggles and pulses
    if (autoFocus) {
        // The three effects are keyed on Unit, so each runs once when the row enters composition
        // and they run in parallel, all starting after the same 800 ms delay.
        LaunchedEffect(Unit) {
            delay(800)
            showTarget.floatValue = 1f
        }

        // Rotation in degrees: tilts to 5, swings to -5, returns to 0, 1200 ms in all.
        LaunchedEffect(Unit) {
            delay(800)
            offset.animateTo(5f, tween(300))
            offset.animateTo(-5f, tween(600))
            offset.animateTo(0f, tween(300))
        }

        // Two pulses up to 125% size over the same 1200 ms as the wiggle.
        LaunchedEffect(Unit) {
            delay(800)
            scale.animateTo(1.25f, tween(300))
            scale.animateTo(1f, tween(300))
            scale.animateTo(1.25f, tween(300))
            scale.animateTo(1f, tween(300))
        }
    }

    ListItem(
        headlineContent = {
            Text(
                highlighted,
                color = colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        modifier = Modifier.padding(horizontal = 2.dp),
        leadingContent = {
            if (engineState.defaultEngine == SearchEngine.BROWSE_FOR_ME && !showSuggestion) {
                // The leading icon checks defaultEngine, while the trailing button below checks
                // manualEngine.
                Icon(painterResource(2131165405), stringResource(2131689581), tint = colors.iconPrimary)
            } else {
                Icon(Icons.Default.Search, stringResource(2131689581), tint = colors.iconPrimary)
            }
        },
        trailingContent = {
            if (engineState.manualEngine != SearchEngine.BROWSE_FOR_ME && !showSuggestion) {
                // Any manual engine other than BROWSE_FOR_ME, with showSuggestion false, gets this
                // compact icon button.
                val buttonColors = LocalBrowserColors.current
                IconButton(
                    onClick = { onQueryChange(suggestion) },
                    colors = IconButtonColors(
                        containerColor = buttonColors.surface,
                        contentColor = buttonColors.textGreen,
                        disabledContainerColor = buttonColors.surface,
                        disabledContentColor = buttonColors.textSecondary
                    )
                ) {
                    Icon(Icons.Default.ArrowForward, contentDescription = null, tint = colors.iconPrimary)
                }
            } else {
                // This filled Button gets the fade-in and animations; alpha is forced to 1 without
                // autoFocus, because showTarget only becomes 1 inside the autoFocus effect.
                // onGloballyPositioned passes the button's layout coordinates to onSuggestionClick
                // on every placement, not on tap.
                Button(
                    onClick = { onQueryChange(suggestion) },
                    modifier = Modifier
                        .alpha(if (autoFocus) showTarget.floatValue else 1f)
                        .rotate(offset.value)
                        .scale(scale.value)
                        .onGloballyPositioned { onSuggestionClick(it) },
                    colors = colors.buttonColors()
                ) {
                    Icon(Icons.Default.ArrowForward, contentDescription = null)
                }
            }
        },
        colors = colors.listItemColors()
    )
}

/**
 * Header row: the title always shows, and a second, smaller line shows only when
 * Browser.displayUrl returns a value.
 */
@Composable
public fun showHeader(url: String, title: String) {
    val modifier = Modifier.padding(horizontal = 2.dp)
    val colors = LocalBrowserColors.current.listItemColors()

    ListItem(
        headlineContent = {
            Column {
                Text(
                    AnnotatedString(title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = themedTextStyle(MaterialTheme.typography.bodyLarge)
                )
                val subtitle = Browser.displayUrl(url)
                // A null display URL leaves the Column with only the title line.
                if (subtitle != null) {
                    Text(
                        subtitle,
                        color = LocalBrowserColors.current.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = themedTextStyle(MaterialTheme.typography.bodySmall)
                    )
                }
            }
        },
        modifier = modifier,
        leadingContent = { HostFavicon(Browser.faviconSource(url), Modifier) },
        colors = colors
    )
}
