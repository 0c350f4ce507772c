/*
 * Builds the Compose UI for managing search engines. The settings screen reads
 * SearchEngineStore.settingsState, lists its engines, and opens an editor dialog when the user
 * asks to add one. The dialog holds a name and a URL template in local state. saveNewEngine checks
 * them, closes the dialog and appends a new engine to the store. The screen collects that flow, so
 * its list recomposes to show the new entry. Two row composables draw one engine each, marking the
 * selected one with a check or a radio button and ignoring taps on it.
 */
package app.search3

import app.ui.compose.ChromeColors
import app.ui.compose.halfAlpha
import app.ui.compose.EngineNameField
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import company.thebrowser.arc.R
import java.util.UUID
import kotlinx.coroutines.flow.update

/**
 * 搜索引擎编辑对话框。
 */
@Composable
fun EngineEditorSheet(onDismiss: () -> Unit) {
    // Text typed here survives recomposition only while the dialog stays in composition, so every
    // time the editor opens, both fields start empty.
    val engineName = remember { mutableStateOf(TextFieldValue()) }
    val engineUrl = remember { mutableStateOf(TextFieldValue()) }
    val focusRequester = FocusRequester()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            SettingsIconButton(
                onClick = AddClickedAction(onDismiss, engineName, engineUrl),
                iconRes = R.drawable.ic_check,
                contentDescriptionRes = R.string.action_done,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.pref_menu_custom_engine)) },
        text = {
            Column {
                EngineNameField(engineName, focusRequester)
                // The confirm button and the URL field's done action get separate AddClickedAction
                // values built from the same dismiss callback and the same two states.
                EngineUrlFieldContent(engineUrl, onDone = AddClickedAction(onDismiss, engineName, engineUrl))
            }
        },
    )
}

// 名称不能为空，URL 模板必须包含 "%s" 占位符
fun isValidEngine(
    nameState: androidx.compose.runtime.MutableState<TextFieldValue>,
    urlState: androidx.compose.runtime.MutableState<TextFieldValue>,
): Boolean = nameState.value.text.isNotEmpty() && urlState.value.text.contains("%s")

fun saveNewEngine(
    onDone: () -> Unit,
    nameState: androidx.compose.runtime.MutableState<TextFieldValue>,
    urlState: androidx.compose.runtime.MutableState<TextFieldValue>,
) {
    if (!isValidEngine(nameState, urlState)) return
    onDone()
    // The texts are read into locals before the update, so the lambda in update works on fixed
    // values.
    val name = nameState.value.text
    val url = urlState.value.text
    // MutableStateFlow.update may rerun its lambda if another write races with it. The new engine
    // goes at the end of the list, and names are not checked for duplicates. Only the random UUID
    // keeps ids distinct.
    SearchEngineStore.settingsState.update {
        it.copy(
            engines = it.engines + SearchEngine.create(name = name, id = UUID.randomUUID().toString(), url = url),
        )
    }
}

/**
 * 显示单个搜索引擎的列表项，选中时显示对勾。
 */
@Composable
fun EngineRow(engine: SearchEngine, isSelected: Boolean, onClick: () -> Unit) {
    // When isSelected is true, clickable is disabled, so tapping the current engine never calls
    // onClick.
    ListItem(
        headlineContent = {
            Text(engine.name, overflow = TextOverflow.Ellipsis, maxLines = 1)
        },
        modifier = Modifier.clickable(enabled = !isSelected, onClick = onClick),
        leadingContent = {
            val iconRes = engine.iconRes
            if (iconRes != null) {
                // Engines with an icon resource show it at 24dp with rounded corners. All others
                // fall back to the magnifier below.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.clip(RoundedCornerShape(4.dp)).size(24.dp),
                )
            } else {
                // 没有图标时使用默认的放大镜图标
                Icon(painterResource(R.drawable.mozac_lib_icons_magnifying_glass_ic_24), contentDescription = null)
            }
        },
        trailingContent = {
            if (isSelected) {
                Icon(Icons.Default.Check, stringResource(R.string.app_name), tint = ChromeColors.toolbarColors().halfAlpha)
            }
        },
    )
}

@Composable
fun EngineSettingsScreen(navController: NavController, modifier: Modifier = Modifier) {
    val showEditor = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle recomposes the screen on every store change and pauses
    // collection while the lifecycle is below STARTED.
    val state = SearchEngineStore.settingsState.collectAsStateWithLifecycle().value
    val title = stringResource(R.string.pref_menu_custom_engine)
    navController.settingsScaffold(title, modifier) {
        engineListItems(state, onAddClick = { showEditor.value = true })
    }
    // The dialog is in composition only while showEditor is true, so dismissing it also discards
    // what was typed.
    if (showEditor.value) EngineEditorSheet(onDismiss = { showEditor.value = false })
}

@Composable
fun EngineSelectorItem(engine: SearchEngine, isSelected: Boolean, onClick: () -> Unit) {
    // Unlike EngineRow, this row always shows the magnifier icon. It draws selection with a radio
    // button whose onClick is null, so only the row's clickable modifier reacts to taps.
    ListItem(
        headlineContent = { Text(engine.name) },
        modifier = Modifier.clickable(enabled = !isSelected, onClick = onClick),
        leadingContent = {
            Icon(painterResource(R.drawable.mozac_lib_icons_magnifying_glass_ic_24), contentDescription = null)
        },
        trailingContent = { RadioButton(selected = isSelected, onClick = null) },
    )
}
