/*
 * Draws the clear-data button for a screen whose history, cache and cookie toggles live in shared
 * MutableState objects. The button appears only while at least one toggle is on and clearedState
 * is still false. Tapping it runs a ClearDataHandler, which sets clearedState and so removes the
 * button at the next recomposition.
 */
package app.search3

import android.content.Context
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.search2.OwnerBoundCombiner
import androidx.compose.material3.MaterialTheme
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class ClearDataContent(
    private val dataClearer: OwnerBoundCombiner,
    private val scope: CoroutineScope,
    private val context: Context,
    private val message: String,
    private val navController: NavController,
    private val clearedState: MutableState<Boolean>,
    private val historyState: MutableState<Boolean>,
    private val cacheState: MutableState<Boolean>,
    private val cookiesState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // For example, history off, cache on and cookies off gives true, so the button shows if
        // nothing was cleared yet.
        val anySelected = historyState.value || cacheState.value || cookiesState.value
        if (anySelected) {
            val alreadyCleared = clearedState.value
            if (!alreadyCleared) {
                val contentColor = MaterialTheme.colorScheme.onPrimary
                val containerColor = MaterialTheme.colorScheme.primary
                // Keyed only on the fixed collaborators, because the handler reads the toggle
                // states at tap time, so flipping a toggle needs no new handler.
                val onClick = remember(dataClearer, scope, context, message, navController) {
                    ClearDataHandler(dataClearer, scope, clearedState, historyState, cacheState, cookiesState, context, message, navController)
                }
                ExtendedFloatingActionButton(
                    text = { ClearDataButtonText() },
                    icon = { ClearDataButtonIcon() },
                    onClick = onClick,
                    containerColor = containerColor,
                    contentColor = contentColor
                )
            }
        }
    }
}
