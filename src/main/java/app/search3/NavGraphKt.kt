/*
 * Composes the settings screen through settingsContent with a localized title and a remembered
 * callback tied to the current Context, and registers itself for recomposition with the arguments
 * it was given.
 */
package app.search3

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.compose.ContextModifierLambda

fun SettingsNavGraph(
    navController: NavController,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1340410869)
    // The modifier slot is always treated as static; the screen always uses the plain Modifier.
    val dirty = (if (changed and 6 == 0) {
        (if (restartComposer.changedInstance(navController)) 4 else 2) or changed
    } else {
        changed
    }) or 0x30
    val usedModifier: Modifier
    // Example with changed 0: an unchanged navController gives dirty 0x32, which masks to 18, so
    // the group is skipped; a new instance gives 0x34, which masks to 16, so it recomposes.
    if (dirty and 0x13 == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val defaultModifier = Modifier
        val context = restartComposer.consume(LocalContext) as Context
        val title = stringResource(2131689720, restartComposer)

        restartComposer.startReplaceGroup(948098695)
        val invalid = restartComposer.changedInstance(context) or (dirty and 0x70 == 32)
        var remembered = restartComposer.rememberedValue()
        // The callback is rebuilt only when the Context instance changes or no value has been
        // stored yet.
        if (invalid || remembered === Composer.Empty) {
            remembered = ContextModifierLambda(1, context, defaultModifier)
            restartComposer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onResult = remembered as (Any?) -> Unit
        restartComposer.endReplaceGroup()

        // The last flags keep navController's bits and shift dirty bits 4 to 6 into bits 7 to 9;
        // dirty 0x32 becomes 0x182.
        settingsContent(
            navController,
            title,
            defaultModifier, false, false, null, null, null, null,
            null, null,
            onResult, restartComposer,
            (dirty and 0xe) or (dirty shl 3 and 0x380), 0, 2040
        )
        usedModifier = defaultModifier
    }

    restartComposer.endRestartGroup()?.updateScope(
        SettingsNavigationLambda(navController, usedModifier, changed, 1)
    )
}
