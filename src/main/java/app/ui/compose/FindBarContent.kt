/*
 * Renders an in-page find bar: a pill-shaped search field with a match count and navigation
 * buttons at its trailing end. FindBarContent keeps its own editable text state, seeded once from
 * query, and reports every edit through onFind. FindBarNavigation shows the count and wires the
 * previous, next and close buttons to the caller's callbacks. A one-time effect requests focus for
 * the field, and a dismiss handler routes dismissal to onCancelFinding, the same callback the
 * close button uses.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

/**
 * findCount is read as (current, total) by FindBarNavigation; the caller's modifier is applied
 * first, before the bar's own padding, border and background.
 */
@Composable
internal fun FindBarContent(
    query: String,
    findCount: Pair<Int, Int>,
    onFind: (String) -> Unit,
    onFindPrevious: () -> Unit,
    onFindNext: () -> Unit,
    onCancelFinding: () -> Unit,
    modifier: Modifier
) {
    val browserColors = LocalBrowserColors.current
    // Created on each composition pass and shared by the field's focusRequester modifier and the
    // focus effect.
    val focusRequester = FocusRequester()
    // Cursor starts at the end of the initial query.
    val currentQueryState = remember {
        // Remembered with no key, so a later change to the query parameter does not reset the
        // field; only edits in the field update it.
        mutableStateOf(TextFieldValue(query, TextRange(query.length, query.length)))
    }
    // Keyed on the constant true, so the effect runs once when the bar enters composition and is
    // not relaunched on recomposition.
    LaunchedEffect(true, FindInPageFocusEffect(focusRequester))
    // Dismissal registered under "FindInPage" cancels finding, the same as pressing close.
    DismissHandler("FindInPage") { onCancelFinding() }

    Box(
        modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            .border(1.dp, browserColors.findBarBorder, CircleShape)
            .background(browserColors.searchBarContainer, CircleShape)
    ) {
        SearchBar(
            currentQueryState.value,
            { value ->
                currentQueryState.value = value
                // Local state is set first so the field shows the edit; onFind then receives only
                // the plain text, without cursor or selection.
                onFind(value.text)
            },
            {},
            Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(1f)
                .focusRequester(focusRequester),
            textColor = browserColors.searchBarText,
            cursorBrush = SolidColor(browserColors.cursor),
            placeholder = null,
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    tint = browserColors.iconPrimary
                )
            },
            trailingIcon = {
                FindBarNavigation(
                    findCount,
                    onFindPrevious,
                    onFindNext,
                    onCancelFinding
                )
            }
        )
    }
}

/**
 * The label is hidden and previous/next are disabled when total is zero or negative, while close
 * stays enabled.
 */
@Composable
internal fun FindBarNavigation(
    findCount: Pair<Int, Int>,
    onFindPrevious: () -> Unit,
    onFindNext: () -> Unit,
    onCancelFinding: () -> Unit
) {
    val browserColors = LocalBrowserColors.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Destructured as (current, total); for example (2, 7) shows "2/7".
        val (current, total) = findCount
        if (total > 0) {
            Text(
                "$current/$total",
                modifier = Modifier.padding(
                    horizontal = 8.dp
                ),
                color = browserColors.findCountText
            )
        }
        // The inverse of the label check above; for example (0, 0) hides the label and disables
        // previous and next.
        val noResults = total <= 0
        // One 32dp size shared by all three buttons.
        val iconModifier = Modifier.size(32.dp)

        IconButton(
            onClick = onFindPrevious,
            enabled = !noResults,
            modifier = iconModifier
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_find_previous),
                contentDescription = stringResource(R.string.find_previous),
                tint = browserColors.iconPrimary
            )
        }
        IconButton(
            onClick = onFindNext,
            enabled = !noResults,
            modifier = iconModifier
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_find_next),
                contentDescription = stringResource(R.string.find_next),
                tint = browserColors.iconPrimary
            )
        }
        // No enabled flag is passed, so close stays clickable even with no results.
        IconButton(
            onClick = onCancelFinding,
            modifier = iconModifier
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close_find),
                tint = browserColors.iconPrimary
            )
        }
    }
}
