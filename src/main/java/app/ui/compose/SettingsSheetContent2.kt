/*
 * Keeps every argument that showSheet needs and, when invoked with a Composer, calls showSheet
 * with them in the same order. changedFlags goes through updateChangedFlags with its lowest bit
 * set, while defaultFlags goes through unchanged. The changed argument passed to invoke is not
 * used.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SettingsSheetContent2(
    val sheet: SearchState,
    val titleState: DeferredAction,
    val subtitleState: DeferredAction,
    val primaryAction: BuilderAction,
    val secondaryAction: BuilderAction,
    val tertiaryAction: BuilderAction,
    val quaternaryAction: BuilderAction,
    val fifthAction: BuilderAction,
    val toggleState: DeferredAction,
    val onOpenSettings: () -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The two flag arguments come last, after composer, and must stay in that order to match
     * showSheet's parameters.
     */
    override fun invoke(composer: Composer, changed: Int) {
        showSheet(
            sheet, titleState, subtitleState, primaryAction, secondaryAction, tertiaryAction,
            quaternaryAction, fifthAction, toggleState, onOpenSettings, modifier, composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(defaultFlags))
    }

}
