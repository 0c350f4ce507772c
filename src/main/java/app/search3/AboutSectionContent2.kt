/*
 * Renders the About section of a settings list as one lazy-list item: a version heading, three
 * rows with icons and trailing content, a build heading, four clickable text rows and a final row
 * with supporting content. The first three rows get click handlers built anew on every run. The
 * next four rows keep their handlers in the composer's remembered slots, each inside its own
 * replace group, and rebuild one only when the controller or callback it captures changes. The
 * whole body is skipped when the flags and the composer allow it.
 */
package app.search3

import actions.SettingsAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import company.thebrowser.arc.R
import items.ItemAction
import screens.EntryAction
import screens.NavigationAction
import screens.RowAction
import screens.SelectionAction

/**
 * Serves as list item content. navController and onNavigate are read only by the remembered
 * handlers of rows four to seven, and the last two of those use navController alone.
 */
internal class AboutSectionContent2(
    private val navController: NavHostController,
    private val onNavigate: SettingsAction,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        // The body runs unless the masked flags equal 16 and the composer is skipping. For
        // example, flags 16 gives 16 and 17 = 16, so a skipping composer jumps to the group end.
        // Flags 17 gives 17, so the body always runs.
        if ((flags and 17) != 16 || !composer.skipping) {
            SettingsText(stringResource(R.string.about_version, composer, 0), null, composer, 0, 2)

            // RowAction, ItemAction and EntryAction are constructed on every run and not
            // remembered, so each recomposition passes clickable a new handler instance.
            ListItem(
                AboutItems.label, Modifier.clickable(onClick = RowAction(5)), null, null,
                AboutItems.icon, AboutItems.trailing, null, 0f, 0f, composer, 221190, 460
            )
            ListItem(
                AboutItems.labelTwo, Modifier.clickable(onClick = ItemAction(2)), null, null,
                AboutItems.iconTwo, AboutItems.trailingTwo, null, 0f, 0f, composer, 221190, 460
            )
            ListItem(
                AboutItems.labelThree, Modifier.clickable(onClick = EntryAction(6)), null, null,
                AboutItems.iconThree, AboutItems.trailingThree, null, 0f, 0f, composer, 221190, 460
            )

            SettingsText(stringResource(R.string.about_build, composer, 0), null, composer, 0, 2)

            // Each click handler is remembered for as long as its inputs stay the same.
            composer.startReplaceGroup(-24763287)
            // Uses the non-short-circuit or so that every changed call runs and records its input.
            // With || a true first check would leave the later inputs unrecorded for the next
            // comparison.
            val versionChanged = composer.changed("1.12.1 (82)") or
                composer.changedInstance(navController) or composer.changed(onNavigate)
            var onVersionClick = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so on first composition the
            // handler is built even though no input reports a change.
            if (versionChanged || onVersionClick === Composer.Empty) {
                onVersionClick = NavigationAction(2, navController, onNavigate)
                composer.updateRememberedValue(onVersionClick)
            }
            @Suppress("UNCHECKED_CAST")
            val versionAction = onVersionClick as () -> Unit
            composer.endReplaceGroup()
            ListItem(
                AboutItems.labelFour, Modifier.clickable(onClick = versionAction), null, null,
                null, null, null, 0f, 0f, composer, 6, 508
            )

            composer.startReplaceGroup(-24756257)
            val selectionChanged = composer.changedInstance(navController) or composer.changed(onNavigate)
            var onSelectionClick = composer.rememberedValue()
            if (selectionChanged || onSelectionClick === Composer.Empty) {
                onSelectionClick = SelectionAction(3, navController, onNavigate)
                composer.updateRememberedValue(onSelectionClick)
            }
            @Suppress("UNCHECKED_CAST")
            val selectionAction = onSelectionClick as () -> Unit
            composer.endReplaceGroup()
            ListItem(
                AboutItems.labelFive, Modifier.clickable(onClick = selectionAction), null, null,
                null, null, null, 0f, 0f, composer, 6, 508
            )

            composer.startReplaceGroup(-24745521)
            // The route and screen handlers capture only navController, so only a new controller
            // instance rebuilds them.
            val routeChanged = composer.changedInstance(navController)
            var onRouteClick = composer.rememberedValue()
            if (routeChanged || onRouteClick === Composer.Empty) {
                onRouteClick = RouteAction(navController, 1)
                composer.updateRememberedValue(onRouteClick)
            }
            @Suppress("UNCHECKED_CAST")
            val routeAction = onRouteClick as () -> Unit
            composer.endReplaceGroup()
            ListItem(
                AboutItems.labelSix, Modifier.clickable(onClick = routeAction), null, null,
                null, null, null, 0f, 0f, composer, 6, 508
            )

            composer.startReplaceGroup(-24735331)
            val screenChanged = composer.changedInstance(navController)
            var onScreenClick = composer.rememberedValue()
            if (screenChanged || onScreenClick === Composer.Empty) {
                onScreenClick = ScreenAction(navController, 2)
                composer.updateRememberedValue(onScreenClick)
            }
            @Suppress("UNCHECKED_CAST")
            val screenAction = onScreenClick as () -> Unit
            composer.endReplaceGroup()
            ListItem(
                AboutItems.labelSeven, Modifier.clickable(onClick = screenAction), null, null,
                null, null, null, 0f, 0f, composer, 6, 508
            )

            // The last row has no click handler. Its supporting content is a composable lambda
            // remembered under a fixed key.
            ListItem(
                AboutItems.labelEight, null, null,
                rememberComposableLambda(-860084461, true, AboutSupportingContent(), composer),
                null, null, null, 0f, 0f, composer, 3078, 502
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
