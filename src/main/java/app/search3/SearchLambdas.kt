/*
 * Reusable composable slot lambdas for search screens: a padded share icon, two cancel labels for
 * button content, several resource-backed texts and a search drawable icon. Because they are
 * object vals, every caller gets the same instances. Callers pick the ones that fit their slot
 * type.
 */
package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

object SearchLambdas {
    /**
     * The null is the content description, so accessibility services treat this icon as
     * decorative.
     */
    val paddedIconComposable: @Composable () -> Unit =
        { Icon(imageVector = Icons.Filled.Share, null, Modifier.padding(24.dp)) }

    /**
     * The RowScope receiver lets these labels fill button content slots, which take RowScope
     * content.
     */
    val textButtonLabelComposable: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.fxr_cancel)) }

    val altTextButtonLabelComposable: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.fxr_cancel_secondary)) }

    val searchTextComposable: @Composable () -> Unit =
        { Text(stringResource(R.string.search_main)) }

    val clearTextComposable: @Composable () -> Unit =
        { Text(stringResource(R.string.search_clear)) }

    val searchArchiveComposable: @Composable () -> Unit =
        { Text(stringResource(R.string.search_main_archive)) }

    /**
     * Same string as searchTextComposable, cut to one line with an ellipsis so long text fits in a
     * list row.
     */
    val spacedSearchTextComposable: @Composable () -> Unit =
        { Text(stringResource(R.string.search_main), overflow = TextOverflow.Ellipsis, maxLines = 1) }

    /**
     * Drawn from a drawable resource rather than a material vector, also with no content
     * description.
     */
    val iconComposable: @Composable () -> Unit =
        { Icon(painter = painterResource(R.drawable.material_search_item), null) }
}
