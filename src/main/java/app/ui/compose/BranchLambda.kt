/*
 * Composable body whose three Any fields are reinterpreted by kind. For kind 0 they hold a
 * SearchState, ArcCallbacks and a p2.E_2 controller; for other kinds they hold a save callback and
 * two MutableStates. Each branch runs its body only when the skip test fails and otherwise calls
 * skipToGroupEnd. Both branches remember a callback inside a replace group, so its instance stays
 * the same across recompositions until its key changes.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.search2.ArcCallbacks
import app.search2.SearchState
import app.search3.SaveNewEngine
import app.search3.SearchLambdas
import app.search3.isValidEngine

/**
 * Composable content: kind 0 shows the search sheet, any other kind shows the save button of the engine editor.
 */
class BranchLambda(
    val sheet: Any,
    val content: Any,
    val navController: Any,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            // The body is skipped only when bits 0-1 of changed equal 2 and the composer is
            // skipping; any other value, such as bit 0 set by a restart, runs it.
            if ((changed and 0x3) != 0x2 || !composer.skipping) {
                val callbacks = content as ArcCallbacks
                val pendingSheet = callbacks.pendingSheet
                composer.startReplaceGroup(1826517887)
                val controller = navController as p2.E_2
                val invalid = composer.changedInstance(controller)
                var onOpenSettings = composer.rememberedValue()
                // NavAction is rebuilt only on first composition or when changedInstance sees a
                // different controller, so showSheet's instance check on onOpenSettings can report
                // it unchanged.
                if (invalid || onOpenSettings === Composer.Empty) {
                    onOpenSettings = NavAction(controller, 0)
                    composer.updateRememberedValue(onOpenSettings)
                }
                composer.endReplaceGroup()

                // modifier is null and changed and defaults are 0, so showSheet compares every
                // argument itself and falls back to Modifier.
                showSheet(
                    sheet as SearchState,
                    pendingSheet,
                    callbacks.dismissSheet,
                    callbacks.browseAction,
                    callbacks.searchAction,
                    callbacks.libraryAction,
                    callbacks.newAction,
                    callbacks.voiceAction,
                    callbacks.extra,
                    onOpenSettings as () -> Unit,
                    null,
                    composer, 0, 0
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else if ((changed and 0x3) != 0x2 || !composer.skipping) {
            val firstState = content as MutableState<*>
            val secondState = navController as MutableState<*>
            // enabled is recomputed on every run from the current values of both states.
            val enabled = isValidEngine(firstState, secondState)
            composer.startReplaceGroup(-339393419)
            val onSave = sheet as () -> Unit
            val invalid = composer.changed(onSave)
            var fn = composer.rememberedValue()
            // Only onSave is a key: the two states captured when SaveNewEngine is built stay in
            // the remembered callback until onSave compares unequal.
            if (invalid || fn === Composer.Empty) {
                fn = SaveNewEngine(onSave, firstState, secondState)
                composer.updateRememberedValue(fn)
            }
            composer.endReplaceGroup()

            U.j0_2.c(
                fn as () -> Unit,
                null,
                enabled,
                null, null, null, null, null, null, SearchLambdas.textButtonLabelComposable,
                composer,
                805306368, 506
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
