/*
 * Builds the sync settings screen: the three option flags, a dialog flag, a coroutine scope, the
 * context and a resolved message string are created here and passed into SyncSettingsContent.
 * settingsScaffold receives the title and a header checkbox that acts on all three flags together.
 */
package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.compose.material3.Checkbox
import app.search2.OwnerBoundCombiner
import app.settings.settingsScaffold

@Composable
fun SyncLoginNavigation(navController: NavController, actions: OwnerBoundCombiner, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }
    val firstOptionEnabled = remember { mutableStateOf(true) }
    val secondOptionEnabled = remember { mutableStateOf(true) }
    val thirdOptionEnabled = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val message = stringResource(2131689767)
    val title = stringResource(2131689764)
    // The header checkbox sets all three flags to the same value; for example, with only the first
    // flag false, the box shows unchecked, and tapping it passes true and turns all three on.
    val onToggleAll = { enabled: Boolean ->
        firstOptionEnabled.value = enabled
        secondOptionEnabled.value = enabled
        thirdOptionEnabled.value = enabled
    }
    // allEnabled is recomputed on each recomposition from the three states, so the header checkbox
    // follows changes made inside SyncSettingsContent.
    val allEnabled = firstOptionEnabled.value && secondOptionEnabled.value && thirdOptionEnabled.value
    settingsScaffold(
        navController,
        title,
        modifier,
        actions = { Checkbox(allEnabled, onCheckedChange = onToggleAll) },
        content = {
            SyncSettingsContent(
                firstOptionEnabled,
                secondOptionEnabled,
                thirdOptionEnabled,
                showDialog,
                actions,
                context,
                message,
                navController,
                scope
            )
        },
    )
}
