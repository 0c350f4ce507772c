/*
 * Holds the composable pieces of a list screen with a delete confirmation dialog: a bar title and
 * back icon, a section header and bottom spacer used as lazy-list items, a delete icon, and the
 * dialog's title, body and button texts. Each resolves its string resource only when composed.
 */
package app.search3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object DialogLambdas {
    val titleText = @Composable {
        Text(stringResource(2131689751))
    }

    val backIcon = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(2131689567))
    }

    /**
     * The LazyItemScope receiver lets this be passed straight to a lazy list as an item's content.
     */
    val sectionHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsText(stringResource(2131689763))
    }

    val deleteIcon = @Composable {
        Icon(Icons.Outlined.Delete, stringResource(2131689570))
    }

    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }

    /**
     * The RowScope receiver matches the content slot of a Material 3 button.
     */
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131689752))
    }

    val dismissButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131689754))
    }

    val dialogText = @Composable {
        Text(stringResource(2131689753))
    }

    val dialogTitleText = @Composable {
        Text(stringResource(2131689751))
    }
}
