/*
 * Builds the archive page's pieces: the rows of archived tabs, the top-bar buttons and the parts
 * of the delete-all dialog. The page's state is passed in, not held here. The search query is a
 * MutableState<String?> where null means the search field is closed. showDialog is a
 * MutableState<Boolean> that the delete-all button raises and both dialog buttons lower. A single
 * delete runs through its row's slide-and-shrink animation before onDelete, while the confirm
 * button deletes everything straight away, pin by pin.
 */
package app.search3

import actions.SettingsAction
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ui.compose.AnimateDismissAction
import company.thebrowser.arc.R
import items.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The rows of the archive page: a click opens the archived page ([onSelect], after leaving
 * settings), the delete button hands it to [onDelete] once the row has slid out and shrunk away.
 */
fun LazyListScope.archiveItems(
    pins: List<SettingsItem>,
    navController: NavHostController,
    onSelect: SettingsAction,
    scope: CoroutineScope,
    onDelete: SettingsAction,
) {
    // Keying rows by id keeps each row's remembered animations with its pin when pins above it are
    // removed; ids must be unique, as the lazy list rejects duplicate keys.
    items(pins, key = { it.id }) { pin ->
        // Deleting slides the row out to the start and shrinks it away before handing it on.
        val slide = remember { Animatable(0f) }
        val height = remember { Animatable(1f) }
        // Holds the flag the delete button reads to disable itself, so a row already being
        // dismissed cannot be deleted a second time.
        val dismissed = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
        // The screen width in pixels, handed to the dismiss action along with both animations; for
        // example 360 dp at density 3 gives 1080 px.
        val width = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
        ListItem(
            headlineContent = { Text(pin.title.ifEmpty { pin.url }, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            supportingContent = { Text(pin.url, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            trailingContent = {
                IconButton(onClick = AnimateDismissAction(scope, slide, dismissed, height, width) { onDelete(pin) }, enabled = !dismissed.element.value) {
                    Icon(Icons.Outlined.Delete, stringResource(R.string.archive_delete))
                }
            },
            modifier = Modifier
                .clipToBounds()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The row reports its measured height times height.value, so at 0.5 a 112 px
                    // row takes 56 px; clipToBounds, applied outside this, cuts off whatever is
                    // drawn below that height.
                    layout(placeable.width, (placeable.height * height.value).roundToInt()) { placeable.place(0, 0) }
                }
                .offset { IntOffset(slide.value.roundToInt(), 0) }
                .clickable(onClick = PopToRootAction(navController, onSelect, pin)),
        )
    }
}

/** The archive page's top-bar actions: search the archive, and delete it all (when not empty). */
@Composable
fun RowScope.ArchiveSearchActions(pins: List<SettingsItem>, search: MutableState<String?>, showDialog: MutableState<Boolean>) {
    // Toggles search: null closes the field, and an empty string opens it blank, since the
    // settings frame shows its search field only for a non-null query.
    IconButton(onClick = { search.value = if (search.value == null) "" else null }) {
        Icon(Icons.Filled.Search, stringResource(R.string.archive_search))
    }
    // Only raises showDialog; the dialog's confirm and dismiss buttons are what lower it again.
    IconButton(onClick = { showDialog.value = true }, enabled = pins.isNotEmpty()) {
        Icon(Icons.Outlined.Delete, stringResource(R.string.archive_delete_all))
    }
}

@Composable
fun ArchiveDialogConfirmButton(showDialog: MutableState<Boolean>, onDelete: SettingsAction, pins: List<SettingsItem>, scope: CoroutineScope) {
    // The dialog closes first, then one coroutine hands each pin to onDelete in list order,
    // without the per-row animation.
    TextButton(onClick = {
        showDialog.value = false
        scope.launch { pins.forEach { onDelete(it) } }
    }, content = DialogLambdas.confirmButtonText)
}

@Composable
fun ArchiveDialogDismissButton(showDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDialog.value = false }, content = DialogLambdas.dismissButtonText)
}

@Composable
fun ArchiveDialogTitle() = DialogLambdas.dialogTitleText()

@Composable
fun ArchiveDialogText() = DialogLambdas.dialogText()
