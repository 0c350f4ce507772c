package app.search3

import actions.ArchiveSettingsHolder
import actions.SettingsAction
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/**
 * The settings pages: a nav host on [navController] whose start "Root" draws nothing, so
 * settings show once a page is navigated to (the bar's settings button opens "Settings") and
 * hide again when the back stack is popped to "Root". [onOpen] opens what a page hands out (an
 * archived tab, a link, a synced tab), [onDelete] deletes an archived tab, [onClearData] clears
 * (history, cache, cookies).
 */
@Composable
fun SettingsGraphHost(
    navController: NavHostController,
    onOpen: SettingsAction,
    onDelete: SettingsAction,
    onClearData: ArchiveSettingsHolder,
    modifier: Modifier = Modifier,
) {
    val offset = with(LocalDensity.current) { 48.dp.roundToPx() }
    val graph = remember(navController, onOpen, onDelete, onClearData) {
        SettingsNavGraph2(navController, onOpen, onOpen, onDelete, onClearData)
    }
    val slide = tween<IntOffset>(300)
    val fade = tween<Float>(300)
    NavHost(
        navController,
        "Root",
        modifier,
        enterTransition = MainNavGraph(fade, slide, fade, offset),
        exitTransition = RootNavGraph(fade, slide, fade, offset),
        popEnterTransition = ArchiveNavGraph(slide, fade, offset),
        popExitTransition = SettingsNavGraph(slide, fade, offset),
        builder = graph,
    )
}
